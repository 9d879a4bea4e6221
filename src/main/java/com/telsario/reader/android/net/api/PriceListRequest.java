/*
 * Posts an operator type, page and size with the user's params, then builds a PriceInfo whose
 * items come from the answer's list. It hands that on with the answer's session id and channel
 * code.
 */
package com.telsario.reader.android.net.api;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.PriceInfo;
import com.telsario.reader.android.data.PriceItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/** A page of the recharge prices of an operator type ("1" Unicom, "2" Telecom). */
public class PriceListRequest {

	private static final PriceListRequest instance = new PriceListRequest();

	public static PriceListRequest getInstance() {
		return instance;
	}

	public void request(String operatorType, String page, String size, final PriceListListener listener,
			boolean net) {
		Map<String, String> params = RechargeRequests.userParams();
		params.put("operator", operatorType);
		params.put("page", page);
		params.put("size", size);
		RechargeRequests.post(UrlConstants.PRICE_LIST_URL, params, new RechargeListener() {
			@Override
			public void onResult(JSONObject data, String error) {
				// A network failure reported by RechargeRequests.post lands here too, so the
				// listener sees null info and empty strings.
				if (error != null) {
					listener.onPrices(null, "", "", error);
					return;
				}
				PriceInfo info = new PriceInfo();
				// When error is null, RechargeRequests.post has ensured data is not null. A
				// missing list leaves info with no items rather than failing.
				JSONArray list = data.optJSONArray("list");
				for (int i = 0; list != null && i < list.length(); i++) {
					JSONObject o = list.optJSONObject(i);
					PriceItem item = new PriceItem();
					item.name = o.optString("name");
					item.amount = o.optString("amount");
					item.id = o.optString("id");
					info.items.add(item);
				}
				listener.onPrices(info, data.optString("sessionId"), data.optString("channelCode"), null);
			}
		}, net);
	}
}
