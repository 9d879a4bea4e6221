/*
 * Posts a user id, page, size and keyword to the search address and turns the answer into a
 * BookPage. The instance is made on first use under the class lock, so concurrent first calls
 * share one instance.
 */
package com.telsario.reader.android.net.api;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.BookPage;
import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.net.callback.BookPageCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Searches the books whose title or author holds the keyword, a page at a time. */
public class SearchRequest {

	private static SearchRequest instance;

	public static synchronized SearchRequest getInstance() {
		if (instance == null) {
			instance = new SearchRequest();
		}
		return instance;
	}

	/** Without network the callback hears an error at once. */
	public void request(String userId, String page, String size, String keyword, final BookPageCallback callback,
			boolean net) {
		if (!net) {
			callback.onResult(null, true);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("page", page);
		params.put("size", size);
		params.put("keyword", keyword);
		ServerApi.post(UrlConstants.SEARCH_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				// Only a missing answer counts as an error: an error string that arrives with data
				// is ignored, and BookPage.fromJson is called only when data exists.
				callback.onResult(data == null ? null : BookPage.fromJson(data), data == null);
			}
		});
	}
}
