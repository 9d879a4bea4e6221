/*
 * Treats the soft keyboard's search action on the search box the same way as the search button.
 */
package com.telsario.reader.android.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's search key searches the typed word. */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final SearchActivity activity;

	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only IME_ACTION_SEARCH is consumed by returning true. Any other action returns false, so
		// the editor's default handling goes ahead.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.scheduleSearch(200, 0);
			// The text is read from v, the field that raised the action, and trimmed.
			activity.search(v.getText().toString().trim());
			activity.hideKeyboardIfShown();
			return true;
		}
		return false;
	}
}
