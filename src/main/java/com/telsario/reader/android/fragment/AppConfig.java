/*
 * Starts HomeActivity with the showfragment extra set to BooksFragment. It also keeps a static
 * slot for an ad, which HomeTabFragment opens once and then clears.
 */
package com.telsario.reader.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telsario.reader.android.activity.HomeActivity;
import com.telsario.reader.android.data.AdInfo;

/** Opens the home screen on its bookshelf tab; also holds the guide ad handed to the home screen. */
public class AppConfig {

	/** The guide page's ad the home screen was opened with (HomeActivity.launchWithData). */
	public static AdInfo adInfo;

	public static void launch(Context context) {
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("showfragment", "BooksFragment");
		// Starting an activity from a context that is not an activity needs
		// FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
