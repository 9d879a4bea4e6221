/*
 * Takes the game address from the message's obj. The loading indicator always closes, then nothing
 * more happens if the screen is finishing. An empty or null address sets isLoadError and shows the
 * error view. Any other address loads in the web view.
 */
package com.telsario.reader.android.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.telsario.reader.android.R;
import com.telsario.reader.android.util.AppUtils;

/** The game address from the server: the page loads, or the load error shows when there is none. */
class GameCenterHandler extends Handler {

	final GameCenterActivity activity;

	GameCenterHandler(GameCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		AppUtils.dismissLoading(activity);
		if (activity.isFinishing()) {
			return;
		}
		String url = (String) msg.obj;
		if (TextUtils.isEmpty(url)) {
			activity.isLoadError = true;
			activity.findViewById(R.id.LoadError).setVisibility(View.VISIBLE);
		} else {
			activity.webview.loadUrl(url);
		}
	}
}
