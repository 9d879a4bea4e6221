/*
 * Posts the user name, type, phone, account and mobile fields, and reports success purely by
 * whether the transport returned an error.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.net.ServerApi;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to send a login/registration code by SMS to a phone. Without a network the
 * listener hears the failure at once.
 */
public class SmsCodeRequest {

	public void send(String userName, String type, String phone, String account, String password,
			String code, String mobile, final SmsCodeListener listener, boolean net) {
		// Without a network nothing is posted, and the failure is reported synchronously.
		if (!net) {
			listener.onCodeSent(false, "网络不可用");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", userName);
		params.put("type", type);
		params.put("phone", phone);
		params.put("account", account);
		params.put("mobile", mobile);
		ServerApi.post(UrlConstants.SMS_CODE_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				// Success is decided by the error alone; the reply's data is not read.
				listener.onCodeSent(error == null, error != null ? error : "验证码已发送");
			}
		});
	}
}
