/*
 * Gives the signed-in user's id, read from the application's current account, for requests that
 * must name the user.
 */
package com.telsario.reader.yidong.common;

import android.app.Activity;

import com.telsario.reader.android.ReaderApplication;

/** Who the user is, for the requests that name the user. */
public class YidongHelper {

	/** The signed-in user's id ("" when nobody is signed in). */
	public static String getUserId(Activity activity) {
		return ReaderApplication.getUserAccount().getUserId();
	}
}
