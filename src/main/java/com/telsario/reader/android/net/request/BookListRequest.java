/*
 * Posts an id, page and size to the given path. It hands back the parsed books with a ListPageInfo
 * built from the requested page and size and the answer's total.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.data.BookInfo;
import com.telsario.reader.android.data.ListPageInfo;
import com.telsario.reader.android.net.ServerApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one page of a book list: the ranking (UrlConstants.RANK_URL), a category, a topic or a
 * monthly package, the last three by id.
 */
public class BookListRequest {

	public void request(String path, String id, final int page, final int size, final ListLoadCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		// A null id is sent as an empty string, so the ranking can be asked for without one.
		params.put("id", id == null ? "" : id);
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(size));
		ServerApi.post(path, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				if (data == null) {
					callback.onListLoaded(null, null, true);
					return;
				}
				// Example: page 2, size 20 and total 45 give ListPageInfo(2, 20, 45); a missing
				// total becomes 0.
				callback.onListLoaded(parseBooks(data.optJSONArray("list")),
						new ListPageInfo(page, size, data.optInt("total")), false);
			}
		});
	}

	public static List parseBooks(JSONArray array) {
		List books = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			books.add(BookInfo.fromJson(array.optJSONObject(i)));
		}
		return books;
	}
}
