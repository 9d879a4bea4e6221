/*
 * Posts the page, size and chapter identifiers, then flattens each returned comment into one
 * display string, so the callback receives text only.
 */
package com.telsario.reader.android.net.api;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.net.ServerApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The comments readers left on a chapter, a page at a time (page from 1).
 */
public class ChapterCommentApi {

	public void requestComments(String page, String bookId, String chapterId, String chapterIndex, String size,
			final ChapterCommentCallback callback, boolean net) {
		// Offline, the callback fires at once on the calling thread.
		if (!net) {
			callback.onCommentsLoaded(null, "网络不可用，请检查网络设置");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", page);
		params.put("size", size);
		params.put("bookId", bookId);
		params.put("chapterId", chapterId);
		// The chapter index is sent under the key "index".
		params.put("index", chapterIndex);
		ServerApi.post(UrlConstants.CHAPTER_COMMENTS_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				if (data == null) {
					callback.onCommentsLoaded(null, error != null ? error : "加载失败，请重试");
					return;
				}
				List<String> comments = new ArrayList<String>();
				// A missing list gives an empty comment list with no error, so an empty page is
				// not treated as a failure.
				JSONArray list = data.optJSONArray("list");
				for (int i = 0; list != null && i < list.length(); i++) {
					JSONObject item = list.optJSONObject(i);
					// Entries that are not objects are skipped, and missing fields print as empty,
					// so {userName:"A",content:"B"} becomes "A：B".
					if (item != null) {
						comments.add(item.optString("userName") + "：" + item.optString("content"));
					}
				}
				callback.onCommentsLoaded(comments, null);
			}
		});
	}
}
