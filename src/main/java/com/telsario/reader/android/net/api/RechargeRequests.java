/*
 * Starts each recharge request with a fresh map of the current user's id and name. post answers at
 * once, with null data and a fixed message, when offline.
 */
package com.telsario.reader.android.net.api;

import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.net.ServerApi;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** What the recharge requests share: the user's params and the hand-over of the answer. */
class RechargeRequests {

	static Map<String, String> userParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", ReaderApplication.getUserAccount().getUserId());
		params.put("username", ReaderApplication.getUserAccount().getUserName());
		return params;
	}

	static void post(String path, Map<String, String> params, final RechargeListener listener, boolean net) {
		if (!net) {
			listener.onResult(null, "网络不可用");
			return;
		}
		ServerApi.post(path, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				// A reply with neither data nor error becomes an empty JSONObject, so listeners
				// that check only error may read data without a null test.
				listener.onResult(data == null && error == null ? new JSONObject() : data, error);
			}
		});
	}
}
