/*
 * A shared instance posts the user name with a token the caller has already computed, and
 * AccountResult turns the reply into the current account.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.net.ServerApi;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own password login: the user name and the token md5("mbook"+md5(md5(pw)+r4))+r4.
 */
public class LoginRequest {

	private static final LoginRequest instance = new LoginRequest();

	/** md5 of the password last typed, kept for this run. */
	String passwordHash = "";

	public static LoginRequest getInstance() {
		return instance;
	}

	/**
	 * Overwrites the hash kept in the shared instance, which lasts only as long as the process
	 * does.
	 */
	public void savePasswordHash(String hash) {
		passwordHash = hash;
	}

	public void login(String userName, String token, LoginListener listener, boolean net) {
		if (!net) {
			listener.onLoginResult(null, "网络不可用");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", userName);
		params.put("token", token);
		ServerApi.post(UrlConstants.LOGIN_URL, params, new AccountResult(listener));
	}
}
