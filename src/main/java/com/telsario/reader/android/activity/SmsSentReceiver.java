/*
 * Receives the sent-status broadcast for the recharge SMS. A success only toasts; a failure resets
 * the screen.
 */
package com.telsario.reader.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telsario.reader.android.util.AppUtils;

/** The recharge SMS left the phone, or not: a failed send ends the countdown. */
class SmsSentReceiver extends BroadcastReceiver {

	final SMSActivity activity;

	SmsSentReceiver(SMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The result code is the one the platform sets on the sent intent, and RESULT_OK means the
		// message left the phone.
		if (getResultCode() == Activity.RESULT_OK) {
			AppUtils.showToast(activity, "短信已发送，正在查询充值结果");
		} else {
			// A failure resets the screen the same way as a refused order: the dialog is dismissed
			// and submit is enabled again.
			activity.loadingDialog.dismiss();
			activity.submitButton.setEnabled(true);
			AppUtils.showToast(activity, "短信发送失败");
		}
	}
}
