/*
 * Returns the device token from the push SDK's register callback to HomeActivity as a broadcast.
 * UmengCallbackReceiver reads the "token" extra from it and stores it.
 */
package com.telsario.reader.android.activity;

import android.content.Intent;

import com.umeng.message.IUmengRegisterCallback;

/**
 * Push registration done: the device token is handed to the home screen's receiver as the broadcast
 * "callback_umeng_action".
 */
class UmengRegisterListener implements IUmengRegisterCallback {

	final HomeActivity activity;

	UmengRegisterListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRegistered(String deviceToken) {
		Intent intent = new Intent("callback_umeng_action");
		intent.putExtra("token", deviceToken);
		activity.sendBroadcast(intent);
	}
}
