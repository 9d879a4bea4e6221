/*
 * Posts the page and size, builds one TClassTag per element of the reply's "list", and reports
 * them with a ListPageInfo made from the requested page, the size and the server's total. The
 * five-argument form first checks the net flag and then delegates to the paged form. Failures
 * reach the callback as nulls with failed true.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.ListPageInfo;
import com.telsario.reader.android.data.TClassTag;
import com.telsario.reader.android.net.ServerApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loads one page of the topic list; each topic comes as a TClassTag (id, name, description, image). */
public class TopicListRequest {

	/** The search screen's form: the topics of a topic group; without network the callback fails at once. */
	public void request(String group, int page, int size, ListLoadCallback callback, boolean net) {
		if (!net) {
			callback.onListLoaded(null, null, true);
			return;
		}
		request(page, size, callback);
	}

	public void request(final int page, final int size, final ListLoadCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(size));
		ServerApi.post(UrlConstants.TOPIC_LIST_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				if (data == null) {
					callback.onListLoaded(null, null, true);
					return;
				}
				List topics = new ArrayList();
				JSONArray list = data.optJSONArray("list");
				// No "list" gives an empty topic list with failed false.
				for (int i = 0; list != null && i < list.length(); i++) {
					JSONObject o = list.optJSONObject(i);
					TClassTag tag = new TClassTag();
					tag.id = o.optString("id");
					tag.name = o.optString("name");
					tag.description = o.optString("description");
					tag.imageUrl = o.optString("imageUrl");
					topics.add(tag);
				}
				// The page info echoes the requested page and size rather than values from the
				// reply, and an absent total reads as 0.
				callback.onListLoaded(topics, new ListPageInfo(page, size, data.optInt("total")), false);
			}
		});
	}
}
