/*
 * Values are read with optInt, so a missing orderMode reads as 0.
 */
package com.telsario.reader.android.util;

import org.json.JSONObject;

/** The app's config as the server sent it at start (ConfigLoader). */
public class ServerConfig {

	private final JSONObject json;

	ServerConfig(JSONObject json) {
		this.json = json;
	}

	/** 1: China Mobile chapters are ordered in-app; any other mode opens the pay page. */
	public int getOrderMode() {
		return json.optInt("orderMode");
	}
}
