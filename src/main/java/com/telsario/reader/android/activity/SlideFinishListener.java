/*
 * Closes HFBActivity by finishing it when its sliding container reports a close.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.widget.CloseListener;

/** Swiping the Huafubao recharge screen away closes it. */
class SlideFinishListener implements CloseListener {

	final HFBActivity activity;

	SlideFinishListener(HFBActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}
}
