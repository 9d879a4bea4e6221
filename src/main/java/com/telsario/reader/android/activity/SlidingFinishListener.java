/*
 * Closes SMSActivity by finishing it when its sliding container reports a close.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.widget.CloseListener;

/** Swiping the SMS recharge screen away closes it. */
class SlidingFinishListener implements CloseListener {

	final SMSActivity activity;

	SlidingFinishListener(SMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}
}
