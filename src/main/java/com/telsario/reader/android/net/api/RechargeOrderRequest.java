/*
 * Posts a recharge order for one price item to the order address, adding the caller's name,
 * amount, product, item id, pay type, session and channel to the user's params. Its keys differ
 * from RechargeApi's: itemid takes the place of coins and count, and the name comes from the
 * caller.
 */
package com.telsario.reader.android.net.api;

import com.telsario.reader.android.constants.UrlConstants;

import java.util.Map;

/**
 * A recharge order for a price item: by SMS ("sms", answered with the SMS to send) or by Huafubao
 * ("hfb"). The order starts unpaid.
 */
public class RechargeOrderRequest {

	private static final RechargeOrderRequest instance = new RechargeOrderRequest();

	public static RechargeOrderRequest getInstance() {
		return instance;
	}

	public void request(String name, String amount, String productId, String itemId, String payType,
			String sessionId, String channelCode, RechargeListener listener, boolean net) {
		Map<String, String> params = RechargeRequests.userParams();
		params.put("name", name);
		params.put("amount", amount);
		params.put("productid", productId);
		params.put("itemid", itemId);
		params.put("paytype", payType);
		params.put("sessionid", sessionId);
		params.put("channelcode", channelCode);
		RechargeRequests.post(UrlConstants.RECHARGE_ORDER_URL, params, listener, net);
	}
}
