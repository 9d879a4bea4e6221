/*
 * Forwards the platform login answer to a new LoginResultCallback on the same activity, so both
 * login paths share one dialog dismissal, error toast and result.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.UserAccount;
import com.telsario.reader.android.net.request.LoginListener;

/** The platform sign-in's answer on the login screen: same ending as the app's own login. */
class LoginAccountCallback implements LoginListener {

	final LoginActivity activity;

	LoginAccountCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginResult(UserAccount account, String msg) {
		new LoginResultCallback(activity).onLoginResult(account, msg);
	}
}
