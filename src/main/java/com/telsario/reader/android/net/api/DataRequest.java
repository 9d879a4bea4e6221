/*
 * Posts the device info under "device" to the path the caller gives, and hands ServerApi's
 * main-thread answer to the callback.
 */
package com.telsario.reader.android.net.api;

import android.app.Activity;

import com.telsario.reader.android.net.ServerApi;

import java.util.HashMap;
import java.util.Map;

/** Loads one of the server's data documents (init data, hot news, the free list) by its path. */
public class DataRequest {

	public void request(String deviceInfo, String path, ServerApi.Listener callback, Activity activity) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("device", deviceInfo);
		ServerApi.post(path, params, callback);
	}
}
