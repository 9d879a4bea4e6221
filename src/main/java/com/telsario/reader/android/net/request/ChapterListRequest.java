/*
 * Posts the token to the buying options address and turns each entry into a ChapterInfo of start
 * chapter, end chapter and discount. A missing answer still calls the listener, with an empty list
 * and error true.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.ChapterInfo;
import com.telsario.reader.android.net.ServerApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chapter buying options the buy dialog offers: runs of chapters (start, end) with their
 * discount multiplier, e.g. chapters 1-10 at 0.9.
 */
public class ChapterListRequest {

	public void request(final ChapterListListener listener, String token) {
		Map<String, String> params = new HashMap<String, String>();
		// A null token is sent as an empty string.
		params.put("token", token != null ? token : "");
		ServerApi.post(UrlConstants.CHAPTER_BUY_OPTIONS_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				List list = new ArrayList();
				JSONArray items = data == null ? null : data.optJSONArray("list");
				for (int i = 0; items != null && i < items.length(); i++) {
					JSONObject item = items.optJSONObject(i);
					ChapterInfo option = new ChapterInfo();
					option.startChapter = item.optInt("startChapter");
					option.endChapter = item.optInt("endChapter");
					// A missing discount defaults to 1, which is no reduction, and the double is
					// narrowed to float, e.g. 0.9 becomes 0.9f.
					option.discount = (float) item.optDouble("discount", 1);
					list.add(option);
				}
				listener.onChaptersLoaded(list, data == null);
			}
		});
	}
}
