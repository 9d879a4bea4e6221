/*
 * Logs whether reporting a payment error got through, with the error text if it did not. The
 * screen and its data are left alone.
 */
package com.telsario.reader.android.activity;

import android.util.Log;

import com.telsario.reader.android.net.api.RechargeListener;

import org.json.JSONObject;

/** The pay log's answer to a reported Huafubao error: only logged. */
class PayErrorReportCallback implements RechargeListener {

	final SMSActivity activity;

	PayErrorReportCallback(SMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject data, String error) {
		Log.i("DAI", "pay error reported: " + (error == null ? "ok" : error));
	}
}
