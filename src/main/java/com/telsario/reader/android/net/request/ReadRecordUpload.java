/*
 * Posts the eight reading fields once, keyed by the names the server reads.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.net.ServerApi;

import java.util.HashMap;
import java.util.Map;

/** Tells the app's server which chapter of a China Mobile book a user is reading; no answer is read. */
public class ReadRecordUpload {

	public void upload(String bookId, String contentId, String userId, String chapterSort,
			String chapterName, String cid, String bookName, String clientInfo) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("bookId", bookId);
		params.put("contentId", contentId);
		params.put("userId", userId);
		params.put("chapterSort", chapterSort);
		params.put("chapterName", chapterName);
		params.put("cid", cid);
		params.put("bookName", bookName);
		params.put("clientInfo", clientInfo);
		// The null listener drops the reply, so neither success nor failure reaches the caller and
		// the upload is not repeated here.
		ServerApi.post(UrlConstants.CMCC_READ_RECORD_URL, params, null);
	}
}
