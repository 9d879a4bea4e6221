/*
 * Logs the push SDK's unregistration with the device token under the HomeActivity tag. It changes
 * no state and never touches the activity.
 */
package com.telsario.reader.android.activity;

import android.util.Log;

import com.umeng.message.IUmengUnregisterCallback;

/** Push unregistration done: only logged. */
class UmengUnregisterListener implements IUmengUnregisterCallback {

	final HomeActivity activity;

	UmengUnregisterListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUnregistered(String deviceToken) {
		Log.i("HomeActivity", "push unregistered: " + deviceToken);
	}
}
