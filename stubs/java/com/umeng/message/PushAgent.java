// Stand-in for the Umeng push SDK (com.umeng.message): the push service cannot be had here. It
// registers the device with a token made from the device id and hands the token to the callback.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public class PushAgent {

	private static PushAgent instance;
	private final Context context;
	private boolean enabled;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void enable() {
		enabled = true;
	}

	/** Enables push and reports the device token to the callback on the main thread. */
	public void enable(final IUmengRegisterCallback callback) {
		enabled = true;
		final String token = getRegistrationId();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onRegistered(token);
				}
			}
		});
	}

	public void onAppStart() {
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getRegistrationId() {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return "device-" + (id == null ? "0" : id);
	}
}
