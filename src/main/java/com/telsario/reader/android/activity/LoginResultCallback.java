/*
 * Ends a login attempt: the loading dialog always closes first, then a null account keeps the
 * screen open with a toast, while an account triggers the user-change notice and closes the screen
 * with RESULT_OK.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.UserAccount;
import com.telsario.reader.android.net.request.LoginListener;
import com.telsario.reader.android.util.AppUtils;

/**
 * The password login's answer: the account is now the app's user, the screens are told and the
 * login screen returns OK; a refused login shows the user-name/password tip.
 */
class LoginResultCallback implements LoginListener {

	final LoginActivity activity;

	LoginResultCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginResult(UserAccount account, String msg) {
		AppUtils.dismissLoadingDialog(activity);
		if (account == null) {
			activity.showToast(activity.getString(R.string.username_password_error_tip));
			return;
		}
		activity.notifyUserChanged();
		activity.setResult(LoginActivity.RESULT_OK);
		activity.finish();
	}
}
