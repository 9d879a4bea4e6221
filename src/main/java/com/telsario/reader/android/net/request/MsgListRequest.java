/*
 * Posts the user id and builds one MsgItem per element of the reply's "list", keeping the server's
 * order; failures reach the listener as null with a message.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.MsgItem;
import com.telsario.reader.android.net.ServerApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The messages the server keeps for the user (and those for everyone). */
public class MsgListRequest {

	public void request(String userId, final MsgListListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		ServerApi.post(UrlConstants.MSG_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				if (data == null) {
					// The fixed fallback message is used when the transport gives no error text.
					listener.onMessages(null, error != null ? error : "加载失败");
					return;
				}
				List<MsgItem> messages = new ArrayList<MsgItem>();
				JSONArray list = data.optJSONArray("list");
				// A reply with no "list" gives an empty list with a null error, which means no
				// messages rather than a failure.
				for (int i = 0; list != null && i < list.length(); i++) {
					JSONObject o = list.optJSONObject(i);
					MsgItem msg = new MsgItem();
					msg.id = o.optString("id");
					msg.title = o.optString("title");
					msg.content = o.optString("content");
					msg.time = o.optString("time");
					messages.add(msg);
				}
				listener.onMessages(messages, null);
			}
		});
	}
}
