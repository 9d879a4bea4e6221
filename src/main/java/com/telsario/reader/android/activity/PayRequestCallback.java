/*
 * Turns the server's order answer into a pay order and hands it to the screen's pay manager.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.net.api.RechargeListener;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

/** The server's order: the Huafubao pay page opens for it (result 5554). */
class PayRequestCallback implements RechargeListener {

	final HFBActivity activity;

	PayRequestCallback(HFBActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject data, String error) {
		// The dialog is closed and the button re-enabled on every answer, so a failed request
		// leaves the screen ready for another try.
		AppUtils.dismissLoadingDialog(activity);
		activity.payButton.setEnabled(true);
		if (error != null) {
			AppUtils.showToast(activity, error);
			return;
		}
		activity.payManager.a(HuafubaoOrderCallback.toPayOrder(data));
	}
}
