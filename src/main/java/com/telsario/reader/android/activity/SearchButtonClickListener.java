/*
 * Runs a search at once when the search button is tapped.
 */
package com.telsario.reader.android.activity;

import android.view.View;

/** The search button searches the typed word. */
class SearchButtonClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchButtonClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The same scheduleSearch(200, 0) call that the other search triggers make comes first;
		// then the trimmed text is searched directly and the keyboard is hidden.
		activity.scheduleSearch(200, 0);
		activity.search(activity.searchInput.getText().toString().trim());
		activity.hideKeyboardIfShown();
	}
}
