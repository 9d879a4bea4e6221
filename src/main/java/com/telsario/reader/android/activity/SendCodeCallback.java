/*
 * Reports code-send results for LoginCheckActivity. A success stays silent; only a failure toasts
 * the message it received.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.net.request.SmsCodeListener;
import com.telsario.reader.android.util.AppUtils;

/** A code that could not be sent is told to the user. */
class SendCodeCallback implements SmsCodeListener {

	final LoginCheckActivity activity;

	SendCodeCallback(LoginCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCodeSent(boolean success, String msg) {
		if (!success) {
			AppUtils.showToast(activity, msg);
		}
	}
}
