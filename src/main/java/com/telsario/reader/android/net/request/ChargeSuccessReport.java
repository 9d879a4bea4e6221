/*
 * Builds a map of the six order fields, keyed by the names the server reads, and posts it once.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.net.ServerApi;

import java.util.HashMap;
import java.util.Map;

/** Tells the app's server that a whole China Mobile book was ordered; no answer is read. */
public class ChargeSuccessReport {

	public void report(String bookId, String contentId, String userId, String bookName,
			String chargeDesc, String clientInfo) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("bookId", bookId);
		params.put("contentId", contentId);
		params.put("userId", userId);
		params.put("bookName", bookName);
		params.put("chargeDesc", chargeDesc);
		params.put("clientInfo", clientInfo);
		// The null listener leaves any reply or error unread, so this class neither shows nor
		// retries a failed report.
		ServerApi.post(UrlConstants.CMCC_CHARGE_REPORT_URL, params, null);
	}
}
