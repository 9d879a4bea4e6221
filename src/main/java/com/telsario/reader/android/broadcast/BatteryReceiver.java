/*
 * Turns a battery-changed broadcast into a percentage for its ProgressCallback, computed as level
 * times 100 divided by scale in integer math. Broadcasts with any other action are ignored.
 */
package com.telsario.reader.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Registered for ACTION_BATTERY_CHANGED: hands the battery level in percent to its callback.
 */
public class BatteryReceiver extends BroadcastReceiver {
	private final ProgressCallback callback;

	public BatteryReceiver(ProgressCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			return;
		}
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// A non-positive scale falls back to 100, which avoids a division by zero. For example,
		// level 37 of scale 50 gives 74, and level 37 with scale 0 gives 37.
		if (scale <= 0) {
			scale = 100;
		}
		if (callback != null) {
			callback.onProgress(level * 100 / scale);
		}
	}
}
