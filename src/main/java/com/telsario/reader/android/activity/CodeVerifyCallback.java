/*
 * Handles the code login reply. The progress dialog always closes first. A null account toasts the
 * message. Otherwise the user change is announced, RESULT_OK is reported to the caller and the
 * screen finishes.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.UserAccount;
import com.telsario.reader.android.net.request.LoginListener;
import com.telsario.reader.android.util.AppUtils;

/** The code login's answer: the account is the app's user, the screens are told and the screen closes. */
class CodeVerifyCallback implements LoginListener {

	final LoginCheckActivity activity;

	CodeVerifyCallback(LoginCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginResult(UserAccount account, String msg) {
		AppUtils.dismissProgress();
		if (account == null) {
			AppUtils.showToast(activity, msg);
			return;
		}
		activity.notifyUserChanged();
		activity.setResult(LoginCheckActivity.RESULT_OK);
		activity.finish();
	}
}
