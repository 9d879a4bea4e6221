/*
 * Serves as the ServerApi listener of a login. For a present answer it builds a UserAccount and
 * installs it as the application's user before the LoginListener is told.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.data.UserAccount;
import com.telsario.reader.android.net.ServerApi;

import org.json.JSONObject;

/**
 * Turns the server's account answer of a login into the app's current user and hands it on.
 */
public class AccountResult implements ServerApi.Listener {

	final LoginListener listener;

	public AccountResult(LoginListener listener) {
		this.listener = listener;
	}

	/** The account fields of a login answer. */
	public static UserAccount toAccount(JSONObject data) {
		UserAccount account = new UserAccount();
		account.setUserId(data.optString("userId"));
		account.setUserName(data.optString("userName"));
		account.setNickName(data.optString("nickName"));
		account.setToken(data.optString("token"));
		account.setSessionKey(data.optString("sessionKey"));
		// Balance falls back to "0" when the answer lacks it; other missing fields become empty
		// strings.
		account.setBalance(data.optString("balance", "0"));
		account.setAvatarUrl(data.optString("avatarUrl"));
		return account;
	}

	@Override
	public void onResult(JSONObject data, String error) {
		if (data == null) {
			listener.onLoginResult(null, error != null ? error : "登录失败");
			return;
		}
		UserAccount account = toAccount(data);
		ReaderApplication.setUserAccount(account);
		// Success passes an empty string, not null, as the error, so callers must test the account
		// to tell success from failure.
		listener.onLoginResult(account, "");
	}
}
