/*
 * Receives the splash screen's config result. Nothing happens once the splash is finishing.
 * Success moves on to the guide check, and any error string takes the retry path.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.net.ServerApi;

import org.json.JSONObject;

/** The config answer: loaded, the splash goes on to the guide or home; failed, it tries again. */
class ConfigCallback implements ServerApi.Listener {

	final LoadingActivity activity;

	ConfigCallback(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject data, String error) {
		if (activity.isFinishing()) {
			return;
		}
		if (error == null) {
			activity.checkGuide();
		} else {
			activity.retryOnFailure();
		}
	}
}
