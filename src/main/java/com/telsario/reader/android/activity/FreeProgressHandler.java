/*
 * Advances the free screen's progress one step for each message whose what is 100. Other codes are
 * ignored.
 */
package com.telsario.reader.android.activity;

import android.os.Handler;
import android.os.Message;

/** The simulated progress: each step (what 100, obj the last value) goes a quarter of the way to 95. */
class FreeProgressHandler extends Handler {
	final FreeActivity activity;

	FreeProgressHandler(FreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			int current = (Integer) msg.obj;
			// For example, 10 becomes 10 + 85/4 = 31. Integer division stalls the value at 92,
			// since (95-92)/4 is 0.
			activity.updateProgress(100, current + (95 - current) / 4);
		}
	}
}
