/*
 * Hosts a WebView that loads the page named by the "url" extra, with JavaScript on and back
 * navigation going through the page history.
 */
package com.telsario.reader.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsario.reader.android.R;
import com.telsario.reader.android.util.AppUtils;

/**
 * Shows the web page of the extra "url" (an ad's page, the hot news; a path of the app's server or
 * a full URL), titled by the extra "title".
 */
public class WebActivity extends BaseActivity {

	WebView webView;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web, true, false);
		String title = getIntent().getStringExtra("title");
		// A missing or empty title falls back to the app name.
		tvTitle.setText(title != null && title.length() > 0 ? title : getString(R.string.app_name));
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		// formatUrl turns the "url" extra into the address that is loaded.
		webView.loadUrl(AppUtils.formatUrl(getIntent().getStringExtra("url")));
	}

	@Override
	protected void onBack() {
		// Back steps through the page history first; only from the first page does the screen
		// close.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBack();
		}
	}
}
