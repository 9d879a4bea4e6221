/*
 * Advances a simulated progress value. Each message with what 100 posts the next value, 10 higher,
 * and posting stops once 90 is reached: 80 posts 90, and 90 posts nothing.
 */
package com.telsario.reader.android.activity;

import android.os.Handler;
import android.os.Message;

/** The simulated loading progress of an in-place reload: 10 more every tick, up to 90. */
class ProgressHandler extends Handler {
	final ProductActivity activity;

	ProgressHandler(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			int progress = (Integer) msg.obj;
			if (progress < 90) {
				activity.postProgress(100, progress + 10);
			}
		}
	}
}
