/*
 * Forwards each result to a new SmsOrderCallback for the same screen, so both order flows share
 * one result handling.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.net.api.RechargeListener;

import org.json.JSONObject;

/** The China Mobile SMS channel's order: handled like the other SMS orders. */
class OtherSmsOrderCallback implements RechargeListener {

	final SMSActivity activity;

	OtherSmsOrderCallback(SMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject data, String error) {
		new SmsOrderCallback(activity).onResult(data, error);
	}
}
