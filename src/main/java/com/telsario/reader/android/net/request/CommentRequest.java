/*
 * One shared instance posts a comment page query and builds a CommentPage from the reply: the page
 * number, the total count and one CommentInfo per element of "list". The short form asks for a
 * whole book's comments by passing an empty chapter id to the full form. Failures reach the
 * callback as (null, true).
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.CommentInfo;
import com.telsario.reader.android.data.CommentPage;
import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.net.callback.CommentListCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Asks the server for a page of a book's comments, or of one chapter's. */
public class CommentRequest {

	private static final CommentRequest instance = new CommentRequest();

	public static CommentRequest getInstance() {
		return instance;
	}

	public void request(String novelId, String page, String size, CommentListCallback callback, String deviceInfo) {
		// The empty chapterId is sent as is, because the full form always puts the chapterid key;
		// the server sees an empty value rather than a missing key.
		request(novelId, "", page, size, callback, deviceInfo);
	}

	public void request(String novelId, String chapterId, final String page, String size,
			final CommentListCallback callback, String deviceInfo) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("novelid", novelId);
		params.put("chapterid", chapterId);
		params.put("page", page);
		params.put("size", size);
		params.put("deviceInfo", deviceInfo);
		ServerApi.post(UrlConstants.COMMENT_LIST_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				if (data == null) {
					callback.onResult(null, true);
					return;
				}
				CommentPage commentPage = new CommentPage();
				// optInt gives 0 when a key is absent or not a number.
				commentPage.pageNo = data.optInt("page");
				commentPage.total = data.optInt("total");
				JSONArray list = data.optJSONArray("list");
				// Comments are appended to commentPage.comments in the reply's order; with no
				// "list" array the page comes back empty but not failed.
				for (int i = 0; list != null && i < list.length(); i++) {
					JSONObject item = list.optJSONObject(i);
					CommentInfo comment = new CommentInfo();
					comment.avatarUrl = item.optString("avatarUrl");
					comment.userName = item.optString("userName");
					comment.content = item.optString("content");
					comment.detail = item.optString("detail");
					commentPage.comments.add(comment);
				}
				callback.onResult(commentPage, false);
			}
		});
	}
}
