/*
 * Adds the list position and pay type to the user parameters and posts them through
 * RechargeRequests to the channel-order URL.
 */
package com.telsario.reader.android.net.api;

import com.telsario.reader.android.constants.UrlConstants;

import java.util.Map;

/** A recharge order for the price item at a position of the pay channel's list. */
public class ChannelOrderRequest {

	private static final ChannelOrderRequest instance = new ChannelOrderRequest();

	public static ChannelOrderRequest getInstance() {
		return instance;
	}

	public void request(String position, String payType, RechargeListener listener, boolean net) {
		Map<String, String> params = RechargeRequests.userParams();
		// position is the item's index in the pay channel's list, sent as text.
		params.put("position", position);
		params.put("paytype", payType);
		RechargeRequests.post(UrlConstants.CHANNEL_ORDER_URL, params, listener, net);
	}
}
