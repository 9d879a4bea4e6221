/*
 * Shows the server's message after the phone number was sent, whether or not the send succeeded.
 * The screen's state does not change.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.net.request.SmsCodeListener;
import com.telsario.reader.android.util.AppUtils;

/** The answer to the splash's phone submission: the server's word is shown to the user. */
class PhoneSubmitCallback implements SmsCodeListener {

	final LoadingActivity activity;

	PhoneSubmitCallback(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCodeSent(boolean success, String message) {
		AppUtils.showToast(activity, message);
	}
}
