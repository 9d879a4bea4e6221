/*
 * Keeps the last batch number in the singleton, so successive requests walk through the batches.
 * Each call sends batch+1 and then stores whatever batch the server reports back.
 */
package com.telsario.reader.android.net.api;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.HotWordData;
import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.net.callback.HotWordsListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Loads the hot search words, a batch at a time: each request asks for the batch after the last one. */
public class HotWordsRequest {

	private static HotWordsRequest instance;
	/** The batch the server gave last (0 before the first). */
	int batch = 0;

	public static synchronized HotWordsRequest getInstance() {
		if (instance == null) {
			instance = new HotWordsRequest();
		}
		return instance;
	}

	/** Without network the listener hears an error at once. */
	public void request(String size, final HotWordsListener listener, boolean net) {
		if (!net) {
			listener.onResult(null, true);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("size", size);
		// After the server answers batch 3 the next call asks for 4; if the server wraps round and
		// answers 1, the call after that asks for 2.
		params.put("batch", String.valueOf(batch + 1));
		ServerApi.post(UrlConstants.HOT_WORDS_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				// A failure leaves batch unchanged, so the next call asks for the same batch
				// again.
				if (data == null) {
					listener.onResult(null, true);
					return;
				}
				HotWordData words = HotWordData.fromJson(data);
				// Set on the main thread from the answer, not from the batch that was asked for.
				batch = words.batch;
				listener.onResult(words, false);
			}
		});
	}
}
