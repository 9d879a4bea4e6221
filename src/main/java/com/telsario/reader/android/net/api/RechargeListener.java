/*
 * Through RechargeRequests.post, data and error are never both null.
 */
package com.telsario.reader.android.net.api;

import org.json.JSONObject;

/** Answer of a recharge request (order, channel order, order query, pay log): its data or the error. */
public interface RechargeListener {
	void onResult(JSONObject data, String error);
}
