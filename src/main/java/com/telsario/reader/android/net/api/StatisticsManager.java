/*
 * Packs the eight event values into a map and posts it to the statistics address with no listener,
 * so the caller never learns whether the report arrived. No network check is made here, unlike the
 * requests that take a net flag.
 */
package com.telsario.reader.android.net.api;

import android.content.Context;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.net.ServerApi;

import java.util.HashMap;
import java.util.Map;

/** Reports a user action (where it happened, what was opened) to the server's statistics. */
public class StatisticsManager {

	private static final StatisticsManager instance = new StatisticsManager();

	public static StatisticsManager getInstance() {
		return instance;
	}

	public void recordEvent(String module, String moduleName, String source, String desc, String position,
			int index, String targetType, String targetId, Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("module", module);
		params.put("moduleName", moduleName);
		params.put("source", source);
		params.put("desc", desc);
		params.put("position", position);
		// The index is the only value that is not a string and is sent in decimal form, e.g. 3
		// becomes "3".
		params.put("index", String.valueOf(index));
		params.put("targetType", targetType);
		params.put("targetId", targetId);
		ServerApi.post(UrlConstants.STAT_URL, params, null);
	}
}
