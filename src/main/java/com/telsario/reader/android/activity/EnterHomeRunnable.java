/*
 * Runnable that finishes the splash activity whenever it is run.
 */
package com.telsario.reader.android.activity;

/** Closes the splash once the home screen has opened over it. */
class EnterHomeRunnable implements Runnable {

	final LoadingActivity activity;

	EnterHomeRunnable(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
