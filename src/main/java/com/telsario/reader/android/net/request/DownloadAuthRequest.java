/*
 * One shared instance posts the book id, channel, session token, signature and category. On
 * success it builds a Grant whose three file addresses are made absolute by AppUtils.formatUrl.
 * Without a network, or when the reply has no data, the callback gets a null grant and a message;
 * on success the message is null.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.net.callback.DownloadGrantCallback;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for leave to download a whole book: the server checks the signature and that the
 * book is free or bought, and answers where the book file, its chapter names and its chapter offsets are.
 */
public class DownloadAuthRequest {

	/** The addresses of a book's three files. */
	public static class Grant {
		public String bookId;
		public String bookUrl;
		public String namesUrl;
		public String offsetsUrl;
	}

	private static final DownloadAuthRequest instance = new DownloadAuthRequest();

	public static DownloadAuthRequest getInstance() {
		return instance;
	}

	public void request(final String bookId, String channel, String sessionKey, String sign, String categoryId,
			final DownloadGrantCallback callback, boolean net) {
		if (!net) {
			callback.onResult(null, "网络不可用，请检查网络设置");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("bookId", bookId);
		params.put("channel", channel);
		// The session key is sent under the parameter name "token".
		params.put("token", sessionKey);
		params.put("sign", sign);
		params.put("categoryId", categoryId);
		ServerApi.post(UrlConstants.DOWNLOAD_AUTH_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				if (data == null) {
					callback.onResult(null, error != null ? error : "下载失败，请重试");
					return;
				}
				Grant grant = new Grant();
				// The grant carries the book id the caller asked for, not one read from the reply.
				grant.bookId = bookId;
				// formatUrl leaves absolute URLs and empty strings as they are and joins anything
				// else to the server base, e.g. "/books/1.txt" becomes
				// ServerApi.url("books/1.txt").
				grant.bookUrl = AppUtils.formatUrl(data.optString("bookUrl"));
				grant.namesUrl = AppUtils.formatUrl(data.optString("namesUrl"));
				grant.offsetsUrl = AppUtils.formatUrl(data.optString("offsetsUrl"));
				callback.onResult(grant, null);
			}
		});
	}
}
