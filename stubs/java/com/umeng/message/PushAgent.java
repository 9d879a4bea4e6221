// Stand-in for the Umeng push SDK (com.umeng.message): the push service cannot be had here. It
// registers the device with a token made from the device id and hands the token to the callback;
// a message sent with deliverMessage reaches the app as a broadcast.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.Map;

public class PushAgent {

	/** The broadcast a push message reaches the app with, and the message's custom fields. */
	public static final String ACTION_MESSAGE = "callback_umeng_action";
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_VALUE = "value";

	private static PushAgent instance;
	private final Context context;
	private boolean enabled;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	/**
	 * Only sets the flag here; in the Umeng SDK, enable also registers the device with the push
	 * service.
	 */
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

	/**
	 * An empty body here; in the Umeng SDK, this call reports the app's start for push statistics.
	 */
	public void onAppStart() {
	}

	/**
	 * The push service's side: a message with its custom fields (type, value) arrives for this
	 * device. While push is enabled it is handed to the app as the broadcast ACTION_MESSAGE.
	 */
	public void deliverMessage(Map<String, String> fields) {
		if (!enabled) {
			return;
		}
		Intent intent = new Intent(ACTION_MESSAGE);
		for (Map.Entry<String, String> e : fields.entrySet()) {
			intent.putExtra(e.getKey(), e.getValue());
		}
		context.sendBroadcast(intent);
	}

	public String getRegistrationId() {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return "device-" + (id == null ? "0" : id);
	}
}
