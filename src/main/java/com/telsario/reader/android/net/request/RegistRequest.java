/*
 * Posts the phone, the hashed password and the code, and lets AccountResult turn the reply into
 * the logged-in account, as the two login requests do.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.net.ServerApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers a phone with a password (sent as its md5) and the SMS code the server sent; the new
 * account is logged in.
 */
public class RegistRequest {

	public void register(String phone, String passwordHash, String code, LoginListener listener, boolean net) {
		if (!net) {
			listener.onLoginResult(null, "网络不可用");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		// The caller hashes the password; this class sends the value unchanged.
		params.put("password", passwordHash);
		params.put("code", code);
		ServerApi.post(UrlConstants.REGIST_URL, params, new AccountResult(listener));
	}
}
