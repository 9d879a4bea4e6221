/*
 * On a tap in the hot-word grid it takes the grid adapter's word at that position, fills the
 * search box, searches and hides the keyboard.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.AdapterView;

/** A hot word is searched. */
class HotWordItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	HotWordItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String word = activity.gridAdapter.getItem(position);
		activity.searchInput.setText(word);
		activity.scheduleSearch(200, 0);
		activity.search(word);
		activity.hideKeyboardIfShown();
	}
}
