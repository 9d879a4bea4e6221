/*
 * A shared instance posts the phone and code. AccountResult turns the reply into the account, the
 * same handler the password login and registration use.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.net.ServerApi;

import java.util.HashMap;
import java.util.Map;

/** Login by the SMS code the server sent to the phone. */
public class CodeLoginRequest {

	private static final CodeLoginRequest instance = new CodeLoginRequest();

	public static CodeLoginRequest getInstance() {
		return instance;
	}

	public void login(String phone, String code, LoginListener listener, boolean net) {
		// With no network nothing is posted, and the listener is told at once with a null account.
		if (!net) {
			listener.onLoginResult(null, "网络不可用");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("code", code);
		ServerApi.post(UrlConstants.CODE_LOGIN_URL, params, new AccountResult(listener));
	}
}
