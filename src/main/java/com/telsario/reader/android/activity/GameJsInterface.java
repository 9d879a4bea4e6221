/*
 * Exposes one method to the game page's JavaScript. It returns the current account's user id and
 * name, plus the app channel, as a JSON string.
 */
package com.telsario.reader.android.activity;

import android.webkit.JavascriptInterface;

import com.telsario.reader.android.ReaderApplication;

import org.json.JSONException;
import org.json.JSONObject;

/** What the game page may ask the app ("jsparamsfromwebview"): the player's id, name and channel. */
class GameJsInterface {

	final GameCenterActivity activity;

	GameJsInterface(GameCenterActivity activity) {
		this.activity = activity;
	}

	/**
	 * From API 17 on, a web view exposes only methods with this annotation to scripts.
	 */
	@JavascriptInterface
	public String getParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("userId", ReaderApplication.getUserAccount().getUserId());
			params.put("userName", ReaderApplication.getUserAccount().getUserName());
			params.put("channel", ReaderApplication.appChannel);
		} catch (JSONException e) {
			// the keys and values are plain strings
		}
		return params.toString();
	}
}
