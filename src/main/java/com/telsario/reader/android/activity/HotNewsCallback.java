/*
 * Handles the server's hot-news answer: an answer with a non-empty url opens WebActivity with that
 * url and the title, and anything else shows a toast.
 */
package com.telsario.reader.android.activity;

import android.content.Intent;

import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

/** Today's hot news (push type 14): the page the server names opens in the web screen. */
class HotNewsCallback implements ServerApi.Listener {

	final HomeActivity activity;

	HotNewsCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject data, String error) {
		if (data == null || data.optString("url").length() == 0) {
			// With no error message, a missing answer or an empty url falls back to the fixed
			// no-hot-news text.
			AppUtils.showToast(activity, error != null ? error : "暂无热点");
			return;
		}
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra("url", data.optString("url"));
		intent.putExtra("title", data.optString("title"));
		activity.startActivity(intent);
	}
}
