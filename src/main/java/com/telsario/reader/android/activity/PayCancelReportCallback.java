/*
 * Writes the outcome of reporting a cancelled payment to the log. The answer's data is not read
 * and nothing on the screen changes.
 */
package com.telsario.reader.android.activity;

import android.util.Log;

import com.telsario.reader.android.net.api.RechargeListener;

import org.json.JSONObject;

/** The pay log's answer to a reported cancel: only logged. */
class PayCancelReportCallback implements RechargeListener {

	final SMSActivity activity;

	PayCancelReportCallback(SMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject data, String error) {
		Log.i("DAI", "pay cancel reported: " + (error == null ? "ok" : error));
	}
}
