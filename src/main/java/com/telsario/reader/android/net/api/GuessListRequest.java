/*
 * A lazily created singleton that sends the category code, page number and size, then converts the
 * answer's data into a BookPage.
 */
package com.telsario.reader.android.net.api;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.BookPage;
import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.net.callback.BookPageCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Guess-you-like: one page of the books of a guess category code. */
public class GuessListRequest {

	private static GuessListRequest instance;

	/**
	 * Synchronized so that concurrent first calls still share one instance.
	 */
	public static synchronized GuessListRequest getInstance() {
		if (instance == null) {
			instance = new GuessListRequest();
		}
		return instance;
	}

	/** Without network the callback hears an error at once. */
	public void request(int code, int page, String size, final BookPageCallback callback, boolean net) {
		// The offline error is reported synchronously, before request returns.
		if (!net) {
			callback.onResult(null, true);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", String.valueOf(code));
		params.put("page", String.valueOf(page));
		params.put("size", size);
		ServerApi.post(UrlConstants.GUESS_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				// The boolean is the error flag: true with a null page on failure, false with the
				// parsed page on success; the server's message is not passed on.
				callback.onResult(data == null ? null : BookPage.fromJson(data), data == null);
			}
		});
	}
}
