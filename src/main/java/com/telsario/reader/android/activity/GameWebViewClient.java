/*
 * Keeps game navigation inside the web view and records load failure in the screen's isLoadError
 * flag. That flag decides whether the error view is hidden when a page finishes.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsario.reader.android.R;
import com.telsario.reader.android.util.AppUtils;

/** Links stay in the game view; a page that fails shows the load error view instead. */
class GameWebViewClient extends WebViewClient {

	final GameCenterActivity activity;

	GameWebViewClient(GameCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells the web view this handler took the url, after loadUrl has already
		// started it in the same view.
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.isLoadError = true;
		activity.findViewById(R.id.LoadError).setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		AppUtils.dismissLoading(activity);
		// The error view is hidden only while isLoadError is false, so a failure reported earlier
		// keeps it shown.
		if (!activity.isLoadError) {
			activity.findViewById(R.id.LoadError).setVisibility(View.GONE);
		}
	}
}
