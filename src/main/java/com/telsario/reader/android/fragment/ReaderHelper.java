/*
 * Starts HomeActivity with a "showfragment" extra that names the book city fragment, so any
 * context can send the user to that tab.
 */
package com.telsario.reader.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telsario.reader.android.activity.HomeActivity;

/** Opens the home screen on its book city tab. */
public class ReaderHelper {

	public static void launch(Context context) {
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("showfragment", "RecommendBookfragment");
		// A context that is not an Activity, such as the Application, has no task to start into,
		// so without the new-task flag startActivity fails.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
