/*
 * Swaps the search screen's views: the result list is hidden, the scroll area is shown and reset
 * to its top, and the keyboard is hidden.
 */
package com.telsario.reader.android.activity;

import android.view.View;

/** "热门": back from the results to the hot words, the tiles and the history. */
class HotMenuClickListener implements View.OnClickListener {
	final SearchActivity activity;

	HotMenuClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resultList.setVisibility(View.GONE);
		activity.searchScroll.setVisibility(View.VISIBLE);
		activity.searchScroll.scrollTo(0, 0);
		activity.hideKeyboardIfShown();
	}
}
