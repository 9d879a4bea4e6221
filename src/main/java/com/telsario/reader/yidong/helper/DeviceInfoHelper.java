/*
 * Builds the device description the servers receive: the Android release, the model and the secure
 * Android id.
 */
package com.telsario.reader.yidong.helper;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** Describes the device to the servers: a device id and a short model/system text. */
public class DeviceInfoHelper {

	public static String getDeviceInfo(Context context) {
		// The three parts are joined by semicolons, e.g. "Android <release>;<model>;<id>".
		return "Android " + Build.VERSION.RELEASE + ";" + Build.MODEL + ";" + getDeviceId(context);
	}

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A missing id becomes "", so the text never holds the word null.
		return id == null ? "" : id;
	}
}
