/*
 * Posts the device info and channel to the config URL. A reply with data is stored as JSON text in
 * the private "config" preferences before the caller's listener runs, and getConfig parses that
 * text back. A failed request keeps the previous config and still reaches the caller with its
 * error.
 */
package com.telsario.reader.android.util;

import android.app.Activity;
import android.content.Context;

import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.yidong.helper.DeviceInfoHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Loads the app's config from the server at start and keeps the last one loaded. */
public class ConfigLoader {

	private static final String PREFS = "config";

	public static void load(final Activity activity, final ServerApi.Listener callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("device", DeviceInfoHelper.getDeviceInfo(activity));
		params.put("channel", ReaderApplication.appChannel);
		ServerApi.post(UrlConstants.CONFIG_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				if (data != null) {
					// Stored before the callback runs, so getConfig called inside the callback
					// already returns the new config.
					activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
							.putString("data", data.toString()).commit();
				}
				callback.onResult(data, error);
			}
		});
	}

	/** The config last loaded, or an empty one. */
	public static JSONObject getConfig(Context context) {
		try {
			// When nothing is stored yet, "{}" is parsed, and unreadable text gives an empty
			// object, so callers always get a JSONObject.
			return new JSONObject(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("data", "{}"));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}
}
