/*
 * Posts a pay channel with the current user's params and turns the answer's list into SmsPriceItem
 * entries, which go to the listener with the answer's session id and channel code. Unlike its
 * neighbours it has no shared instance, so each caller creates one.
 */
package com.telsario.reader.android.net.api;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.SmsPriceItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The amounts an SMS pay channel ("cmsms": China Mobile SMS) offers. */
public class OperatorListRequest {

	public void request(String channel, final OperatorListListener listener, boolean net) {
		Map<String, String> params = RechargeRequests.userParams();
		params.put("channel", channel);
		RechargeRequests.post(UrlConstants.OPERATOR_LIST_URL, params, new RechargeListener() {
			@Override
			public void onResult(JSONObject data, String error) {
				// Errors, including the offline case from RechargeRequests.post, reach the
				// listener with a null list and empty session and channel values.
				if (error != null) {
					listener.onOperators(null, "", "", error);
					return;
				}
				List<SmsPriceItem> items = new ArrayList<SmsPriceItem>();
				JSONArray list = data.optJSONArray("list");
				for (int i = 0; list != null && i < list.length(); i++) {
					JSONObject o = list.optJSONObject(i);
					SmsPriceItem item = new SmsPriceItem();
					item.name = o.optString("name");
					item.price = o.optString("price");
					item.id = o.optString("id");
					items.add(item);
				}
				listener.onOperators(items, data.optString("sessionId"), data.optString("channelCode"), null);
			}
		}, net);
	}
}
