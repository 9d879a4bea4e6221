/*
 * Completes a registration attempt on RegistActivity. The loading dialog always closes first. A
 * null account toasts the server message and leaves the screen open. A real account fires two
 * broadcasts, shows a fixed success toast, returns RESULT_OK and finishes.
 */
package com.telsario.reader.android.activity;

import android.content.Intent;

import com.telsario.reader.android.data.UserAccount;
import com.telsario.reader.android.net.request.LoginListener;
import com.telsario.reader.android.util.AppUtils;

/** The registered account is the app's user now: the screens are told and the screen returns OK. */
class RegistResultCallback implements LoginListener {

	final RegistActivity activity;

	RegistResultCallback(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginResult(UserAccount account, String msg) {
		AppUtils.dismissLoadingDialog(activity);
		if (account == null) {
			activity.showToast(msg);
			return;
		}
		// Both broadcasts go out before finish, so screens listening for them can refresh for the
		// newly registered user.
		activity.sendBroadcast(new Intent("update"));
		activity.sendBroadcast(new Intent("change_user"));
		activity.showToast("注册成功");
		activity.setResult(RegistActivity.RESULT_OK);
		activity.finish();
	}
}
