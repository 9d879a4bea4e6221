/*
 * Drives paging of the search results from scroll events. askedAtCount holds the list length at
 * the last request, so the stream of scroll callbacks at the same end fires only one load.
 */
package com.telsario.reader.android.activity;

import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/** Scrolling to the end of the results asks for the next page, once for each length of the list. */
class ResultScrollListener implements AbsListView.OnScrollListener {
	final SearchActivity activity;
	/**
	 * -1 never equals a real totalItemCount, so the first time the end is reached always asks.
	 */
	private int askedAtCount = -1;

	ResultScrollListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		ListAdapter adapter = view.getAdapter();
		// With a footer attached, the list wraps its adapter in a HeaderViewListAdapter.
		// Unwrapping it lets the identity check against searchResultAdapter work.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		// only the search results page on (not the keyword tips), until the last page came
		if (adapter != activity.searchResultAdapter || activity.resultItems.isEmpty() || activity.loadingMore) {
			return;
		}
		// Example: 20 rows plus the footer give a total of 21. Once firstVisibleItem 15 plus 6
		// visible rows reach 21, it asks and stores 21. Further scrolls at 21 do nothing until the
		// next page lengthens the list.
		if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != askedAtCount) {
			askedAtCount = totalItemCount;
			activity.loadNextPage();
		}
	}
}
