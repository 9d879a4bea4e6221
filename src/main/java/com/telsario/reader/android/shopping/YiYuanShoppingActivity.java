/*
 * launch starts the screen; onCreate sets up the base activity's titled layout and loads the
 * shopping page, whose address ServerApi.url builds from the server base, into the web view.
 */
package com.telsario.reader.android.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsario.reader.android.R;
import com.telsario.reader.android.activity.BaseActivity;
import com.telsario.reader.android.net.ServerApi;

/** The one-yuan shopping page (一元购) of the app's server, shown in a web view. */
public class YiYuanShoppingActivity extends BaseActivity {

	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, YiYuanShoppingActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping, true, false);
		tvTitle.setText("一元购");
		WebView web = (WebView) findViewById(R.id.shopping_web);
		// A plain WebViewClient makes links open inside this web view instead of being handed to
		// an outside browser.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(ServerApi.url("shopping/index.html"));
	}
}
