// Stand-in for ShareSDK's entry point (cn.sharesdk.framework), which cannot be had.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	static boolean initialised;

	/**
	 * Ignores the context, which ShareSDK uses to read its app settings.
	 */
	public static void initSDK(Context context) {
		initialised = true;
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
