/*
 * Hosts the game center page in a WebView with JavaScript enabled. Page script can call into Java
 * through two bridges: this activity as "game", which exposes exit, and a GameJsInterface as
 * "jsparamsfromwebview". onCreate loads the URL held by GameCenterConfig. If none is held yet, it
 * asks GameCenterConfig to fetch one and report to mHandler, and shows a loading indicator
 * meanwhile. Back steps through the WebView history before finishing, and share sends a plain-text
 * invitation through the system chooser.
 */
package com.telsario.reader.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.config.GameCenterConfig;
import com.telsario.reader.android.data.GameInfo;
import com.telsario.reader.android.util.AppUtils;

/**
 * 游戏中心
 * 
 */
@SuppressLint("SetJavaScriptEnabled") 
public class GameCenterActivity extends BaseActivity {
	WebView webview;
	/**
	 * Cleared, along with hiding the LoadError view, when Back steps back in the page history.
	 */
	boolean isLoadError = false;
	private GameInfo gameInfo;
	/**
	 * Handed to requestGameUrl to receive the fetched game URL.
	 */
	private Handler mHandler = new GameCenterHandler(this);

	public static void launch(Context context) {
		Intent intent = new Intent(context, GameCenterActivity.class);
		context.startActivity(intent);
	}

	// 分享游戏
	private void share() {
		// The text joins the app name with gameInfo's name and intro. FLAG_ACTIVITY_NEW_TASK is
		// set on the inner send intent, not on the chooser.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
		intent.putExtra(Intent.EXTRA_TEXT, "嗨，我在" + mActivity.getString(R.string.app_name) + "内玩"
				+ gameInfo.getName() + "," + gameInfo.getIntro()
				+ ",赶紧拿起手机下载，与我并肩作战吧。下载地址 http://share.example/zthd/share/index.html");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, getTitle()));
	}

	@Override
	@SuppressLint("JavascriptInterface")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gamecenter, false, true);
		ivBack.setVisibility(View.VISIBLE);
		TextView titleView = (TextView) findViewById(R.id.tv_game);
		titleView.setText("游戏中心");
		findViewById(R.id.tv_exit).setOnClickListener(new GameBackClickListener(this));
			
		// 游戏主页
		webview = (WebView) findViewById(R.id.webviewGame);
		webview.getSettings().setJavaScriptEnabled(true);
		// Registering the activity exposes its @JavascriptInterface methods, here exit, to page
		// script under the name game.
		webview.addJavascriptInterface(this, "game");
		webview.addJavascriptInterface(new GameJsInterface(this) ,"jsparamsfromwebview");

		webview.requestFocus();
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.setDownloadListener(new GameDownloadListener(this));
		
		//设置web
		webViewConfig();
		
		GameWebViewClient webViewClient = new GameWebViewClient(this);
		webview.setWebViewClient(webViewClient);
		// The URL is kept in the GameCenterConfig singleton once fetched, so later launches load
		// it at once.
		if(TextUtils.isEmpty(GameCenterConfig.getInstance().getGameUrl())){
			//取得游戏链接
			GameCenterConfig.getInstance().requestGameUrl(mActivity, mHandler);
			AppUtils.showLoading(mActivity);
		}else{
			webview.loadUrl(GameCenterConfig.getInstance().getGameUrl());
		}

	}
	 
	@SuppressLint("NewApi")
	private void webViewConfig(){
		
		webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, before going to the
		// network.
		webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 缓存
		WebSettings webSettings = webview.getSettings();
		webSettings.setAllowFileAccessFromFileURLs(true);

		webSettings.setDomStorageEnabled(true);

		webSettings.setDatabaseEnabled(true);
		// getDir gives an app-private directory, which is used here as the WebView's app cache
		// path.
		String cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		webSettings.setAppCachePath(cacheDirPath);
		webSettings.setAppCacheEnabled(true);
		
		// Images load automatically only from API 19 on; older versions start with image loading
		// off.
		if (Build.VERSION.SDK_INT >= 19) { 
			webview.getSettings().setLoadsImagesAutomatically(true);
		} else {  
			webview.getSettings().setLoadsImagesAutomatically(false);  
		} 
	}

	/**
	 * WebView calls bridge methods on a background thread, so the work is posted to the UI thread
	 * before any view is touched.
	 */
	@JavascriptInterface
	public void exit(String s){
		runOnUiThread(new GameCenterExitRunnable(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press is handled, not key repeats. It always dismisses the loading
		// indicator and consumes the event, whether the page goes back or the activity finishes.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			AppUtils.dismissLoading(mActivity);
			if (webview.canGoBack() ) {
				findViewById(R.id.LoadError).setVisibility(View.GONE);
				isLoadError = false;
				webview.goBack();
			} else {
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Yes goes to GameExitDialogListener; No just closes the dialog.
	 */
	public void showExitDialog() {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确定要退出游戏中心吗？")
				.setPositiveButton("是",new GameExitDialogListener(this))
				.setNegativeButton("否", null).show();
	}
}
