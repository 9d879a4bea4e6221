/*
 * Sends a click to SearchActivity.onBack, which by BaseActivity's default finishes the screen.
 */
package com.telsario.reader.android.activity;

import android.view.View;

/** The title bar's back button leaves the search. */
class BackClickListener implements View.OnClickListener {
	final SearchActivity activity;

	BackClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBack();
	}
}
