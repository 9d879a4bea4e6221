/*
 * Sends an order id with the current user's params to the order query address, and the listener
 * gets the raw answer unchanged; the caller reads the paid state and balance from it.
 */
package com.telsario.reader.android.net.api;

import com.telsario.reader.android.constants.UrlConstants;

import java.util.Map;

/** Asks whether a recharge order is paid yet; the answer carries the user's balance. */
public class OrderQueryRequest {

	private static final OrderQueryRequest instance = new OrderQueryRequest();

	public static OrderQueryRequest getInstance() {
		return instance;
	}

	public void request(String orderId, RechargeListener listener, boolean net) {
		Map<String, String> params = RechargeRequests.userParams();
		params.put("orderid", orderId);
		RechargeRequests.post(UrlConstants.ORDER_QUERY_URL, params, listener, net);
	}
}
