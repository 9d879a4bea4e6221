/*
 * Controls screen brightness in two places: the activity window's own override, set through its
 * layout params, and the system brightness mode and level, written through the content resolver.
 * Every system write goes through putSystemInt, which turns a refused write into a logged false
 * instead of an exception, so callers carry on either way.
 */
package com.telsario.reader.android.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

/**
 * Screen brightness: the reading window's own level, and the system's automatic mode and level.
 * Writing system settings needs the WRITE_SETTINGS permission; without it the change is skipped.
 */
public class BrightnessUtils {
	private static final String TAG = "BrightnessUtils";

	/** Lets the window follow the system's automatic brightness. */
	public static void setAutoBrightness(Activity activity) {
		// The window override is cleared first, because a window with its own level ignores the
		// system mode and switching to automatic alone would change nothing on this screen.
		setBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
		startAutoBrightness(activity);
	}

	/** Sets the window's brightness, 0.01 to 1; -1 follows the system. */
	public static void setBrightness(Activity activity, float brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = brightness;
		// The changed params must be set back on the window before the new level takes effect.
		activity.getWindow().setAttributes(lp);
	}

	public static void startAutoBrightness(Activity activity) {
		putSystemInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}

	public static void stopAutoBrightness(Activity activity) {
		putSystemInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	public static boolean isAutoBrightness(ContentResolver resolver) {
		try {
			return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
					== Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			// A device with no stored mode counts as manual.
			return false;
		}
	}

	/** Stores the system brightness level, 0 to 255. */
	public static void saveBrightness(ContentResolver resolver, int brightness) {
		Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		// Observers of the brightness URI are notified only after a write that succeeded, so a
		// refused write triggers no refresh.
		if (putSystemInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness)) {
			resolver.notifyChange(uri, null);
		}
	}

	private static boolean putSystemInt(ContentResolver resolver, String name, int value) {
		try {
			return Settings.System.putInt(resolver, name, value);
		} catch (RuntimeException e) {
			Log.w(TAG, "cannot write " + name + ": " + e.getMessage());
			return false;
		}
	}
}
