/*
 * Wraps SearchActivity.hideKeyboardIfShown in a Runnable so the call can be posted for later.
 */
package com.telsario.reader.android.activity;

/** Hides the keyboard again a moment after a search. */
class HideKeyboardTask implements Runnable {
	final SearchActivity activity;

	HideKeyboardTask(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideKeyboardIfShown();
	}
}
