/*
 * login builds the form, shows the loading dialog and posts it to the open-login URL.
 * AccountResult parses the reply, and the wrapping LoginListener dismisses the loading dialog
 * before passing the account and message on. The instance methods only use the activity they were
 * built with.
 */
package com.telsario.reader.android.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.UserAccount;
import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.net.request.AccountResult;
import com.telsario.reader.android.net.request.LoginListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The platform sign-in, shown over the activity as the loading dialog while it runs: the app's key
 * pair plus the account and either the SMS code or the password. An instance shows a screen's
 * messages, as a dialog or a toast.
 */
public class DialogUtils {

	private final Activity activity;

	public DialogUtils(Activity activity) {
		this.activity = activity;
	}

	/** Shows the text in a plain dialog the user closes. */
	public void show(String text) {
		// The button has no handler, so pressing it just closes the dialog.
		new AlertDialog.Builder(activity).setMessage(text).setPositiveButton("确定", null).show();
	}

	public void showToast(String text) {
		AppUtils.showToast(activity, text);
	}

	public static void login(String appKey, String appSecret, String account, String phone, String type,
			String nickName, String avatarUrl, String code, String password, Activity activity,
			final LoginListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appKey", appKey);
		params.put("appSecret", appSecret);
		params.put("account", account);
		params.put("phone", phone);
		params.put("type", type);
		// code and password are added only when they have text, so one call serves both SMS-code
		// and password sign-in.
		if (StringUtils.hasText(code)) {
			params.put("code", code);
		}
		if (StringUtils.hasText(password)) {
			// The password is sent as its MD5 digest, taken from the string's bytes in the
			// platform's default charset.
			params.put("password", AppUtils.md5(password.getBytes()));
		}
		AppUtils.showLoading(activity);
		ServerApi.post(UrlConstants.OPEN_LOGIN_URL, params, new AccountResult(new LoginListener() {
			@Override
			public void onLoginResult(UserAccount user, String msg) {
				AppUtils.dismissLoading(null);
				listener.onLoginResult(user, msg);
			}
		}));
	}
}
