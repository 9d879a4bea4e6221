/*
 * Restarts the keyword-tip timing each time the search box text changes. The two unused
 * TextWatcher methods stay empty.
 */
package com.telsario.reader.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Each change of the typed word restarts the wait for the keyword tips. */
class SearchTextWatcher implements TextWatcher {
	final SearchActivity activity;

	SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This runs on every change, even when the box has just been cleared.
		activity.scheduleSearch(200, 0);
		if (s.length() > 0) {
			// Only a non-empty box schedules with 100 and the current length. For example, typing
			// the third character passes 3.
			activity.scheduleSearch(100, s.length());
		}
	}
}
