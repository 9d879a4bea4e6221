/*
 * Refreshes the home screen's right panel when run, skipping a finishing screen or a panel that
 * does not exist yet.
 */
package com.telsario.reader.android.activity;

/** A second after the home screen resumes: the right panel shows the current user again. */
class RefreshTask implements Runnable {

	final HomeActivity activity;

	RefreshTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing() && activity.getRightView() != null) {
			activity.getRightView().refresh();
		}
	}
}
