/*
 * Posts a channel to the banner address and turns each entry of the answer's list into an AdInfo
 * through parseAd, which other code can also call on its own. Only a missing answer is a failure;
 * a missing list gives an empty list.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.AdInfo;
import com.telsario.reader.android.net.ServerApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Loads the banners of a book city channel ("boy", "girl") as AdInfo. */
public class BannerRequest {

	public void request(String channel, final BannerLoadCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("channel", channel);
		ServerApi.post(UrlConstants.BANNER_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				if (data == null) {
					callback.onBannersLoaded(null, true);
					return;
				}
				// The banners keep the server's order.
				ArrayList banners = new ArrayList();
				JSONArray list = data.optJSONArray("list");
				for (int i = 0; list != null && i < list.length(); i++) {
					banners.add(parseAd(list.optJSONObject(i)));
				}
				callback.onBannersLoaded(banners, false);
			}
		});
	}

	/** An ad of the server's answer: {id, title, imageUrl, type, targetId, url}. */
	public static AdInfo parseAd(JSONObject o) {
		// Each field is copied by name with optString, so a missing key gives an empty string
		// rather than null.
		AdInfo info = new AdInfo();
		info.id = o.optString("id");
		info.title = o.optString("title");
		info.imageUrl = o.optString("imageUrl");
		info.type = o.optString("type");
		info.targetId = o.optString("targetId");
		info.url = o.optString("url");
		return info;
	}
}
