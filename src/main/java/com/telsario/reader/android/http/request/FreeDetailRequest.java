/*
 * Sends the offer id as a form field to the free-detail URL; ServerApi hands the answer to the
 * callback on the main thread.
 */
package com.telsario.reader.android.http.request;

import android.app.Activity;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.net.ServerApi;

import java.util.HashMap;
import java.util.Map;

/** Loads a free-reading offer by its id: its title, the time it runs and its books. */
public class FreeDetailRequest {

	public void request(String id, ServerApi.Listener callback, Activity activity) {
		Map<String, String> params = new HashMap<String, String>();
		// A null id goes out as an empty value, because ServerApi.encode writes null values as
		// empty strings.
		params.put("id", id);
		ServerApi.post(UrlConstants.FREE_DETAIL_URL, params, callback);
	}
}
