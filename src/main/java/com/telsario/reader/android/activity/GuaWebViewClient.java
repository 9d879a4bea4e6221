/*
 * Loads every clicked link in the same web view and returns true, so no other app is asked to open
 * it.
 */
package com.telsario.reader.android.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Links of the scratch card page stay in its view. */
class GuaWebViewClient extends WebViewClient {

	final GuaActivity activity;

	GuaWebViewClient(GuaActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
