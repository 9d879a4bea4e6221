/*
 * Shows a web page in a WebView that keeps the screen on, and exposes this activity to page script
 * as "YYY". onCreate shows a "coming soon" toast and calls onBack, then goes on to set the layout
 * and titles and calls loadGamePage, which configures the WebView and loads pageUrl. Back walks
 * the page history before finishing, and onDestroy removes the WebView's children and destroys it.
 */
package com.telsario.reader.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.util.AppUtils;

public class GuaActivity extends BaseActivity{
		
	private String pageUrl = "https://game.example/kdhd/gua.html";
	
	WebView webView; 
	
	protected void loadGamePage() {
		// Skips all WebView setup if the activity is already finishing.
		if (isFinishing())
			return;
		
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(this,"YYY"); 
		
		webView.requestFocus();
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.loadUrl(pageUrl);
		// The client is attached after loadUrl has been issued.
		GuaWebViewClient webViewClient = new GuaWebViewClient(this);
		webView.setWebViewClient(webViewClient);
	}
	
	@Override
	@SuppressLint("JavascriptInterface")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		AppUtils.showToast(getApplicationContext(), "敬请期待");
		onBack();
		
		setContentView(R.layout.activity_gua, true, false);
		webView = (WebView) findViewById(R.id.rule_web);
		tvTitle.setText("赚阅饼");
		tvTitle2.setText("刮一刮");
		tvTitle2.setVisibility(View.VISIBLE);
		
		loadGamePage();
	}
	
	Handler handler = new GuaHandler(this);
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy is called on the WebView.
		webView.removeAllViews();
		webView.destroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// 返回键：网页可后退则后退，否则退出
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
				
			// Back returns to the previous page when there is one; otherwise it clears the history
			// and finishes. Every other key, and a finishing Back, returns false without calling
			// super.
			if (webView.canGoBack())
			{
				webView.goBack();
				return true;
			}
			else
			{
				webView.clearHistory();
				finish();
			}
		}
		
		return false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.e("GuaActivity", "onResume");
		super.onResume();
	}
	
}
