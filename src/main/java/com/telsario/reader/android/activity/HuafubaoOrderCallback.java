/*
 * Handles the server's answer to a recharge order: the progress dialog closes and the submit
 * button is enabled again whatever the result, an error shows as a toast, and a good order is
 * turned into a field map and passed to the activity's pay task.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.net.api.RechargeListener;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The Huafubao order of the price at position: its pay page opens (result 5554). */
class HuafubaoOrderCallback implements RechargeListener {

	final SMSActivity activity;
	final int position;

	HuafubaoOrderCallback(SMSActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onResult(JSONObject data, String error) {
		AppUtils.dismissProgress();
		activity.submitButton.setEnabled(true);
		if (error != null) {
			AppUtils.showToast(activity, error);
			return;
		}
		// The pay task is created on the first order and kept on the activity, so later orders
		// reuse it.
		if (activity.payTask == null) {
			activity.payTask = new com.umpay.huafubao.a_2(activity, activity);
		}
		activity.payTask.a(toPayOrder(data));
	}

	/** The fields of a server order the Huafubao pay step takes, with the app server's notify address. */
	static Map<String, String> toPayOrder(JSONObject data) {
		// optString turns missing JSON fields into empty strings, so every key is always present
		// in the map.
		Map<String, String> order = new HashMap<String, String>();
		order.put("orderId", data.optString("orderId"));
		order.put("amount", data.optString("amount"));
		order.put("productId", data.optString("productId"));
		// The server's date field is passed on under the key merDate.
		order.put("merDate", data.optString("date"));
		// where the pay service tells the app's server that the order is paid
		order.put("notifyUrl", ServerApi.url("hfb/notify"));
		return order;
	}
}
