/*
 * Handles the "callback_umeng_action" broadcast for HomeActivity. A single intent may carry a
 * token, a push jump, or both, and the two are handled independently.
 */
package com.telsario.reader.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telsario.reader.android.data.ReaderSession;
import com.umeng.message.PushAgent;

/**
 * Receives "callback_umeng_action": the push registration's device token (kept in the prefs), or a
 * push message (extras "type" and "value"), which becomes the pending jump; the home screen is
 * brought to the front, and its onResume opens the target.
 */
class UmengCallbackReceiver extends BroadcastReceiver {

	final HomeActivity activity;

	UmengCallbackReceiver(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String token = intent.getStringExtra("token");
		if (token != null) {
			// The token is saved in the "push" preferences under "device_token" before any push
			// data is looked at.
			context.getSharedPreferences("push", 0).edit().putString("device_token", token).commit();
		}
		String type = intent.getStringExtra(PushAgent.EXTRA_TYPE);
		if (type != null) {
			try {
				// A type that is not a number stops here, with no jump value set and no launch.
				ReaderSession.getInstance().jumpType = Integer.parseInt(type.trim());
			} catch (NumberFormatException e) {
				return;
			}
			String value = intent.getStringExtra(PushAgent.EXTRA_VALUE);
			// A missing value is stored as an empty string, so jumpValue is never null.
			ReaderSession.getInstance().jumpValue = value == null ? "" : value;
			// The launch comes last, after both jump fields are set, so the home screen finds a
			// complete jump.
			HomeActivity.launch(activity);
		}
	}
}
