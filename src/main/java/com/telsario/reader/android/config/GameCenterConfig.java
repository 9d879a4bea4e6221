/*
 * A process-wide singleton that caches the game center address. requestGameUrl posts to the
 * server, stores the answer and reports it to the handler. getGameUrl returns the last stored
 * value, which is "" before any answer arrives.
 */
package com.telsario.reader.android.config;

import android.app.Activity;
import android.os.Handler;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.net.ServerApi;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The game center's page address, asked from the server once (a path is taken on the server). requestGameUrl reports to the
 * handler: what MSG_GAME_URL with obj the address, "" when the server gave none.
 */
public class GameCenterConfig {

	public static final int MSG_GAME_URL = 1;

	private static final GameCenterConfig instance = new GameCenterConfig();

	private String gameUrl = "";

	public static GameCenterConfig getInstance() {
		return instance;
	}

	public synchronized String getGameUrl() {
		return gameUrl;
	}

	public void requestGameUrl(Activity activity, final Handler handler) {
		ServerApi.post(UrlConstants.GAME_URL, new HashMap<String, String>(), new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				// With no data the address becomes "", and optString also yields "" for a missing
				// url. The handler is still notified in both cases.
				String url = data == null ? "" : data.optString("url");
				// the server may name its own page by its path
				if (url.length() > 0 && !url.startsWith("http")) {
					url = ServerApi.url(url);
				}
				// The write takes the same lock as getGameUrl, so readers on other threads see the
				// stored value.
				synchronized (GameCenterConfig.this) {
					gameUrl = url;
				}
				// The handler must not be null. A message is sent on every answer, even when the
				// address has not changed.
				handler.sendMessage(handler.obtainMessage(MSG_GAME_URL, url));
			}
		});
	}
}
