/*
 * Sends the typed keyword with the user's account, id and channel to the tips URL and parses the
 * answer as a BookPage; a new instance can be used for each request.
 */
package com.telsario.reader.android.net.api;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.BookPage;
import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.net.callback.BookPageCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Keyword tips: the few books whose title or author holds the word typed so far. */
public class KeywordSearchRequest {

	/** Without network the callback hears an error at once. */
	public void request(String keyword, String account, String userId, String channelId,
			final BookPageCallback callback, boolean net) {
		// Offline, the callback is called at once with a null page and the error flag set.
		if (!net) {
			callback.onResult(null, true);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("keyword", keyword);
		params.put("account", account);
		params.put("userId", userId);
		params.put("channel", channelId);
		ServerApi.post(UrlConstants.KEYWORD_TIPS_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				// Each request runs on its own ServerApi thread, so answers for successive
				// keywords can arrive out of order.
				callback.onResult(data == null ? null : BookPage.fromJson(data), data == null);
			}
		});
	}
}
