/*
 * init copies the screen width and the app's version code and name from the platform into the
 * shared ReaderSession, where other code reads them.
 */
package com.telsario.reader.android.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telsario.reader.android.data.ReaderSession;

/** Fills the session's screen and version values when the app starts. */
public class AppInitializer {

	public static void init(Activity activity) {
		ReaderSession session = ReaderSession.getInstance();
		session.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		// If the package lookup fails, the width is still set and the version fields keep whatever
		// they held before.
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			session.versionCode = String.valueOf(info.versionCode);
			session.versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// the app's own package is always there
		}
	}

	/** The buy dialog's tasks button: earning reading coins by doing tasks. */
	public static void setupTaskButton(android.widget.Button button) {
		// The label is fixed here; the button's click handling is left to the caller.
		button.setText("做任务赚阅币");
		button.setVisibility(android.view.View.VISIBLE);
	}
}
