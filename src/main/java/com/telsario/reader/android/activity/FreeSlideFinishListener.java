/*
 * Implements the swipe-close callback by finishing the free screen.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.widget.CloseListener;

/** Swiping the free area away closes it. */
class FreeSlideFinishListener implements CloseListener {
	final FreeActivity activity;

	FreeSlideFinishListener(FreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}
}
