/*
 * One shared instance posts the sync query with its paging and device fields, then turns each
 * element of the reply's "list" array into a BookItem through toItem. The listener also gets the
 * reply's new syncTime and hasMore flag, so the caller can keep asking for later pages while
 * hasMore is true. Failures reach the listener with null items and a message.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.BookItem;
import com.telsario.reader.android.net.ServerApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages the user's reading records kept on the server (changed after syncTime; "" for all).
 */
public class CloudSyncRequest {

	private static final CloudSyncRequest instance = new CloudSyncRequest();

	public static CloudSyncRequest getInstance() {
		return instance;
	}

	public void request(String userName, String syncTime, int page, int pageSize,
			final CloudSyncListener listener, String deviceInfo) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", userName);
		params.put("synctime", syncTime);
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(pageSize));
		params.put("device", deviceInfo);
		ServerApi.post(UrlConstants.CLOUD_SYNC_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				if (data == null) {
					// When the transport gives no error text, a fixed message is used, so error is
					// never null on failure.
					listener.onSynced(null, null, false, error != null ? error : "同步失败");
					return;
				}
				List<BookItem> items = new ArrayList<BookItem>();
				JSONArray list = data.optJSONArray("list");
				// A missing "list" leaves items empty rather than null, so an empty success still
				// differs from a failure.
				for (int i = 0; list != null && i < list.length(); i++) {
					items.add(toItem(list.optJSONObject(i)));
				}
				listener.onSynced(items, data.optString("syncTime"), data.optBoolean("hasMore"), null);
			}
		});
	}

	/**
	 * Copies the server record field by field; optString turns an absent key into "", so none of
	 * these fields is set to null.
	 */
	static BookItem toItem(JSONObject o) {
		BookItem item = new BookItem();
		item.setBookId(o.optString("bookId"));
		item.setUserId(o.optString("userId"));
		item.setBookName(o.optString("bookName"));
		item.setAuthor(o.optString("author"));
		item.setCoverUrl(o.optString("coverUrl"));
		item.setChapterId(o.optString("chapterId"));
		item.setChapterName(o.optString("chapterName"));
		item.setChapterCount(o.optString("chapterCount"));
		item.setCmBookId(o.optString("cmBookId"));
		item.setReadPosition(o.optString("readPosition"));
		item.setProvider(o.optString("provider"));
		item.setUpdateTime(o.optString("updateTime"));
		return item;
	}
}
