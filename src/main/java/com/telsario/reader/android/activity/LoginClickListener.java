/*
 * Reads the phone box, trimmed; an empty number shows a toast and stays, otherwise
 * LoginCheckActivity opens with the number and this screen closes.
 */
package com.telsario.reader.android.activity;

import android.view.View;

import com.telsario.reader.android.util.StringUtils;

/** "Forgot password": sign in by an SMS code sent to the phone typed in. */
class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.phoneInput.getText().toString().trim();
		if (StringUtils.isEmpty(phone)) {
			activity.showToast("请输入手机号");
			return;
		}
		LoginCheckActivity.start(activity, phone);
		activity.finish();
	}
}
