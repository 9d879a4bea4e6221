/*
 * A shared instance posts the phone number and passes either the reply's hint or an error to the
 * listener, never both.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.net.ServerApi;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server about the code sent to a phone; the server then delivers it again by a voice
 * call and answers the hint to show.
 */
public class CodeStatusRequest {

	private static final CodeStatusRequest instance = new CodeStatusRequest();

	public static CodeStatusRequest getInstance() {
		return instance;
	}

	public void fetch(String phone, final CodeStatusListener listener, boolean net) {
		// Without a network no request is made, and the listener gets a fixed error immediately on
		// the calling thread.
		if (!net) {
			listener.onCodeStatus(null, "网络不可用");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		ServerApi.post(UrlConstants.CODE_STATUS_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				if (data == null) {
					// Falls back to a fixed message when the transport supplied none, so error is
					// never null on failure.
					listener.onCodeStatus(null, error != null ? error : "获取验证码状态失败");
				} else {
					listener.onCodeStatus(data.optString("hint"), null);
				}
			}
		});
	}
}
