/*
 * Reacts to each answer about one order id. The loading dialog doubles as the poll's clock: its
 * countdown decides whether another query is scheduled.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.net.api.BalanceRequest;
import com.telsario.reader.android.net.api.RechargeListener;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

/**
 * The order's state: paid ends the recharge with the new balance; unpaid is asked again every 10 s
 * while the countdown has time left, then the recharge is reported as not done.
 */
class OrderQueryCallback implements RechargeListener {

	final SMSActivity activity;
	final String orderId;

	OrderQueryCallback(SMSActivity activity, String orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	@Override
	public void onResult(JSONObject data, String error) {
		// Answers that arrive after the screen has started finishing are dropped, so no dialog or
		// result is touched once it closes.
		if (activity.isFinishing()) {
			return;
		}
		if (error == null && "1".equals(data.optString("status"))) {
			activity.loadingDialog.dismiss();
			// A missing balance field is stored as "0".
			BalanceRequest.setBalance(activity, data.optString("balance", "0"));
			AppUtils.showToast(activity, "充值成功");
			activity.setResult(SMSActivity.RESULT_OK);
			activity.finish();
			return;
		}
		// An error counts as unpaid. A countdown of 25 schedules another query, while a countdown
		// of 10 or less, or a closed dialog, ends the wait.
		if (activity.loadingDialog.isShowing() && activity.loadingDialog.countdown > 10) {
			activity.scheduleTimeout(orderId);
			return;
		}
		activity.loadingDialog.dismiss();
		activity.submitButton.setEnabled(true);
		AppUtils.showToast(activity, "充值未成功，余额未变");
	}
}
