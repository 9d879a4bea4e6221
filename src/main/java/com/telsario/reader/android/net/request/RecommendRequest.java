/*
 * A shared instance posts the device, category and paging strings and turns a successful reply
 * into a BookPage through BookPage.fromJson. The page and size are sent exactly as the caller
 * formats them.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.BookPage;
import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.net.callback.BookPageCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for a page of books recommended for a category; the page number is the caller's
 * recommend state, which cycles through the page count the answer gives.
 */
public class RecommendRequest {

	private static final RecommendRequest instance = new RecommendRequest();

	public static RecommendRequest getInstance() {
		return instance;
	}

	public void request(String device, String categoryId, String page, String size, final BookPageCallback callback,
			boolean net) {
		// Without a network, or on a reply without data, the callback gets (null, true); a reply
		// with data always comes with failed false.
		if (!net) {
			callback.onResult(null, true);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("device", device);
		params.put("categoryId", categoryId);
		params.put("page", page);
		params.put("size", size);
		ServerApi.post(UrlConstants.RECOMMEND_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				if (data == null) {
					callback.onResult(null, true);
				} else {
					// The whole reply object goes to fromJson, not just one field of it.
					callback.onResult(BookPage.fromJson(data), false);
				}
			}
		});
	}
}
