/*
 * Ends the guess-you-like screen when the slide-to-close widget reports a close; finishing is its
 * only effect.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.widget.CloseListener;

/** Swiping guess-you-like away closes it. */
class GuessSlideFinishListener implements CloseListener {
	final GuessActivity activity;

	GuessSlideFinishListener(GuessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}
}
