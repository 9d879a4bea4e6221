/*
 * Closes ProductActivity after a swipe by calling its onBack rather than finish.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.widget.CloseListener;

/** Swiping the detail page away closes it. */
class SlidingFinishCallback implements CloseListener {
	final ProductActivity activity;

	SlidingFinishCallback(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.onBack();
	}
}
