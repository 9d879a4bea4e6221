/*
 * Builds a recharge order from the user's params plus a fixed order name and the caller's amount,
 * coins, product, count, pay type, session and channel. It posts the order to the same address
 * RechargeOrderRequest uses, and the listener gets the raw answer.
 */
package com.telsario.reader.android.net.api;

import com.telsario.reader.android.constants.UrlConstants;

import java.util.Map;

/**
 * A recharge order on the app's server for a pay service (Huafubao "hfb"): the amount in cents, the
 * amount of reading coins it buys, the product. The order starts unpaid.
 */
public class RechargeApi {

	private static final RechargeApi instance = new RechargeApi();

	public static RechargeApi getInstance() {
		return instance;
	}

	public void recharge(String amount, String coins, String productId, String count, String payType,
			String sessionId, String channelCode, RechargeListener listener, boolean net) {
		Map<String, String> params = RechargeRequests.userParams();
		// The order name is fixed here, while RechargeOrderRequest takes it from its caller.
		params.put("name", "话付宝充值");
		params.put("amount", amount);
		params.put("coins", coins);
		params.put("productid", productId);
		params.put("count", count);
		params.put("paytype", payType);
		params.put("sessionid", sessionId);
		params.put("channelcode", channelCode);
		RechargeRequests.post(UrlConstants.RECHARGE_ORDER_URL, params, listener, net);
	}
}
