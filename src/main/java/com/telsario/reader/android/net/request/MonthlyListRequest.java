/*
 * Posts a page number with the fixed size of ten and closes the loading dialog as soon as any
 * reply arrives. It then passes the packages built by MonthlyPackage.fromJson to the listener
 * together with a has-more flag.
 */
package com.telsario.reader.android.net.request;

import android.app.Activity;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.MonthlyPackage;
import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.net.callback.MonthlyListListener;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loads the monthly packages, ten a page; the activity's loading dialog is closed when the answer comes. */
public class MonthlyListRequest {

	static final int PAGE_SIZE = 10;

	public void load(final int page, final MonthlyListListener listener, final Activity activity) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(PAGE_SIZE));
		ServerApi.post(UrlConstants.MONTHLY_LIST_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				// Dismissing before either branch means the dialog never stays open after a
				// failure.
				AppUtils.dismissLoading(activity);
				if (data == null) {
					listener.onResult(null, false, true);
					return;
				}
				List items = new ArrayList();
				JSONArray list = data.optJSONArray("list");
				for (int i = 0; list != null && i < list.length(); i++) {
					items.add(MonthlyPackage.fromJson(list.optJSONObject(i)));
				}
				// More pages exist while the items covered so far fall short of the total, with
				// pages counted from 1: page 2 with a total of 25 gives 20 < 25, true; page 3
				// gives 30 < 25, false.
				listener.onResult(items, page * PAGE_SIZE < data.optInt("total"), false);
			}
		});
	}
}
