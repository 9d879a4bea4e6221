/*
 * Packs nine chapter order details under their own names and posts them to the chapter charge
 * address. There is no network check and no callback to the caller.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.net.ServerApi;

import java.util.HashMap;
import java.util.Map;

/** Tells the app's server that a chapter of a China Mobile book was ordered; no answer is read. */
public class ChapterChargeReport {

	public void report(String bookId, String contentId, String userId, String chapterSort,
			String chapterName, String cid, String bookName, String chargeDesc, String clientInfo) {
		// Values go in exactly as passed, with no defaults, unlike requests here that swap a null
		// id or token for an empty string.
		Map<String, String> params = new HashMap<String, String>();
		params.put("bookId", bookId);
		params.put("contentId", contentId);
		params.put("userId", userId);
		params.put("chapterSort", chapterSort);
		params.put("chapterName", chapterName);
		params.put("cid", cid);
		params.put("bookName", bookName);
		params.put("chargeDesc", chargeDesc);
		params.put("clientInfo", clientInfo);
		ServerApi.post(UrlConstants.CMCC_CHAPTER_CHARGE_URL, params, null);
	}
}
