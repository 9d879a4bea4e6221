/*
 * One listener type serves both readers: each constructor sets exactly one of the two activity
 * fields, and onProgress routes on which one is non-null.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.broadcast.ProgressCallback;

/**
 * The battery level for a reader's status bar: the online reader shows it in percent, the offline
 * reader refreshes its status texts.
 */
class NovelReadBatteryListener implements ProgressCallback {
	final NovelReadOnlineActivity activity;
	final NovelReadOffActivity offActivity;

	NovelReadBatteryListener(NovelReadOnlineActivity activity) {
		this.activity = activity;
		this.offActivity = null;
	}

	NovelReadBatteryListener(NovelReadOffActivity activity) {
		this.activity = null;
		this.offActivity = activity;
	}

	@Override
	public void onProgress(int progress) {
		if (activity != null) {
			activity.batteryPercent = progress;
			// A progress of 57 is kept as batteryPercent and shows as 57%.
			activity.batteryPercentText.setText(progress + "%");
		} else {
			offActivity.postRefresh();
		}
	}
}
