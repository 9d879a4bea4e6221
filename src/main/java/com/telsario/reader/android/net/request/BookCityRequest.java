/*
 * Posts an empty map to the book city address and hands the four lists to the callback in the
 * order recommend, boy, girl, publish. A missing answer gives four nulls with error true.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.net.ServerApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/** Loads the book city's four lists: recommended, boys, girls and publishing books. */
public class BookCityRequest {

	public void request(final DataLoadCallback callback) {
		ServerApi.post(UrlConstants.BOOK_CITY_URL, new HashMap<String, String>(), new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				if (data == null) {
					callback.onDataLoaded(null, null, null, null, true);
					return;
				}
				callback.onDataLoaded(books(data.optJSONArray("recommend")), books(data.optJSONArray("boy")),
						books(data.optJSONArray("girl")), books(data.optJSONArray("publish")), false);
			}
		});
	}

	/**
	 * Parsing goes through BookListRequest.parseBooks, so a missing array gives an empty list, not
	 * null.
	 */
	static List books(JSONArray array) {
		return BookListRequest.parseBooks(array);
	}
}
