/*
 * A Runnable whose only effect is calling LoadingActivity.loadConfig, so that call can be posted
 * or delayed.
 */
package com.telsario.reader.android.activity;

/** After the splash has shown, loads the app's config. */
class HomeRunnable implements Runnable {

	final LoadingActivity activity;

	HomeRunnable(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadConfig();
	}
}
