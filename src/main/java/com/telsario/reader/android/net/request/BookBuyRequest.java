/*
 * Posts a book id to the chapter buying address, with the session key under the name token and
 * scope "book". It then sorts the answer into three outcomes for the callback.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.net.callback.BookBuyCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Buys a whole book with the user's balance (the chapter buying with scope "book"); the server answers the balance left. */
public class BookBuyRequest {

	public void request(String bookId, String sessionKey, final BookBuyCallback callback, boolean net) {
		if (!net) {
			callback.onResult(null, "网络不可用，请检查网络设置");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("bookId", bookId);
		params.put("token", sessionKey);
		params.put("scope", "book");
		ServerApi.post(UrlConstants.CHAPTER_BUY_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				// No answer gives the transport error or a fallback message. An answer whose ok is
				// missing or false gives the server's msg or a fallback. Only ok true yields the
				// balance.
				if (data == null) {
					callback.onResult(null, error != null ? error : "购买失败，请重试");
				} else if (!data.optBoolean("ok")) {
					callback.onResult(null, data.optString("msg", "余额不足，请充值"));
				} else {
					callback.onResult(data.optString("balance"), null);
				}
			}
		});
	}
}
