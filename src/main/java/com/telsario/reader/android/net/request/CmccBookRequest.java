/*
 * Posts the four lookup fields to UrlConstants.CMCC_BOOK_URL and hands the reply to
 * CmccBookResult, which builds the BookSummary.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.net.callback.BookInfoLoadListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the app's server for its record of a China Mobile book (book id, category, cover), by the
 * app's novel id and the China Mobile content id.
 */
public class CmccBookRequest {

	public void request(String novelId, String contentId, String userId, String bookName,
			BookInfoLoadListener listener, boolean net) {
		// With net false nothing is sent, and the listener hears (null, true) at once, the same
		// failure shape CmccBookResult reports for a reply without data.
		if (!net) {
			listener.onLoaded(null, true);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("novelId", novelId);
		params.put("contentId", contentId);
		params.put("userId", userId);
		params.put("bookName", bookName);
		ServerApi.post(UrlConstants.CMCC_BOOK_URL, params, new CmccBookResult(listener));
	}
}
