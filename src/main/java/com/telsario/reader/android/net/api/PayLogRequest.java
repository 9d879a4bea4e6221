/*
 * Sends a payment outcome to the pay log address through RechargeRequests.post, which adds only
 * the offline shortcut and the empty-answer substitution.
 */
package com.telsario.reader.android.net.api;

import com.telsario.reader.android.constants.UrlConstants;

import java.util.Map;

/** Reports a failed or cancelled payment to the server's pay log. */
public class PayLogRequest {

	private static final PayLogRequest instance = new PayLogRequest();

	public static PayLogRequest getInstance() {
		return instance;
	}

	public void request(String code, String msg, String product, String amount, String source,
			RechargeListener listener, boolean net) {
		// The five report values join the user id and name in one map and are put in exactly as
		// given.
		Map<String, String> params = RechargeRequests.userParams();
		params.put("code", code);
		params.put("msg", msg);
		params.put("product", product);
		params.put("amount", amount);
		params.put("source", source);
		RechargeRequests.post(UrlConstants.PAY_LOG_URL, params, listener, net);
	}
}
