/*
 * Ticks once a second on the reader's UI handler, updating the clock text and redrawing the
 * window.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.util.AppUtils;

/**
 * Shows the time in the reader's status bar every second, until the reader is destroyed.
 */
class NovelReadRefreshRunnable implements Runnable {
	final NovelReadOnlineActivity activity;

	NovelReadRefreshRunnable(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A null page factory ends the loop, because the runnable then stops posting itself again.
		if (activity.pageFactory == null) {
			return;
		}
		activity.timeText.setText(AppUtils.getCurrentTime());
		activity.getWindow().getDecorView().postInvalidate();
		activity.uiHandler.postDelayed(this, 1000L);
	}
}
