/*
 * Passes the login result to a new CodeVerifyCallback for the same activity, so both sign-in paths
 * end the same way.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.UserAccount;
import com.telsario.reader.android.net.request.LoginListener;

/** The platform sign-in by code: same ending as the app's own code login. */
class VerifyPhoneCallback implements LoginListener {

	final LoginCheckActivity activity;

	VerifyPhoneCallback(LoginCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginResult(UserAccount account, String msg) {
		new CodeVerifyCallback(activity).onLoginResult(account, msg);
	}
}
