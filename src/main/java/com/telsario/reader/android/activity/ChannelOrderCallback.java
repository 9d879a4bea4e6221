/*
 * Passes an order result, data and error unchanged, to a new HuafubaoOrderCallback built for the
 * same activity and position, so both payment paths handle results in one place.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.net.api.RechargeListener;

import org.json.JSONObject;

/** A channel order is paid like the price list's: through the Huafubao pay page. */
class ChannelOrderCallback implements RechargeListener {

	final SMSActivity activity;
	final int position;

	ChannelOrderCallback(SMSActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onResult(JSONObject data, String error) {
		new HuafubaoOrderCallback(activity, position).onResult(data, error);
	}
}
