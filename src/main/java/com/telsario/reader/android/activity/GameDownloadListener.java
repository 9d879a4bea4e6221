/*
 * Hands each download started in the game web view to another app through a view intent on its
 * url, instead of downloading inside the view. When no app can take the intent, a toast says so.
 */
package com.telsario.reader.android.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.telsario.reader.android.util.AppUtils;

/** A download link on the game page (a game's installer) opens in the browser. */
class GameDownloadListener implements DownloadListener {

	final GameCenterActivity activity;

	GameDownloadListener(GameCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			AppUtils.showToast(activity, "没有可以下载的浏览器");
		}
	}
}
