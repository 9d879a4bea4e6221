/*
 * Lets the user leave the loading screen early: a tap calls enterHome.
 */
package com.telsario.reader.android.activity;

import android.view.View;

/** The skip button: on to the home screen. */
class SkipClickListener implements View.OnClickListener {

	final LoadingActivity activity;

	SkipClickListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.enterHome();
	}
}
