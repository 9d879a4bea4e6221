/*
 * On a tap in the history list it takes the word at that position, fills the search box, runs the
 * search and hides the keyboard.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.AdapterView;

/** A word of the search history is searched again. */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	HistoryItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// historyWords is read untyped, so this cast relies on every entry being a String.
		String word = (String) activity.historyWords.get(position);
		activity.searchInput.setText(word);
		activity.scheduleSearch(200, 0);
		activity.search(word);
		activity.hideKeyboardIfShown();
	}
}
