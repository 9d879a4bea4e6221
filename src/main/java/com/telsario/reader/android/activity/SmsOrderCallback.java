/*
 * Handles the server's reply to an SMS recharge order for SMSActivity.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.net.api.RechargeListener;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

/**
 * The SMS order: its message goes to the operator, and the order is queried 10 s later while the
 * countdown runs. A refused order closes the countdown.
 */
class SmsOrderCallback implements RechargeListener {

	final SMSActivity activity;

	SmsOrderCallback(SMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject data, String error) {
		// A non-null error undoes the submit: the dialog closes and the submit button is enabled
		// again so the user can retry.
		if (error != null) {
			activity.loadingDialog.dismiss();
			activity.submitButton.setEnabled(true);
			AppUtils.showToast(activity, error);
			return;
		}
		activity.sendSms(data.optString("smsTo"), data.optString("smsContent"));
		// The orderId is passed to scheduleTimeout, which leads to the later order query.
		activity.scheduleTimeout(data.optString("orderId"));
	}
}
