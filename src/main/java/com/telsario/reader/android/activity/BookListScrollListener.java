/*
 * Asks the book list screen for its next page each time the last item is in view.
 */
package com.telsario.reader.android.activity;

import android.widget.AbsListView;

/** The end of a book list came into view: the next page loads. */
class BookListScrollListener implements AbsListView.OnScrollListener {

	final BookListActivity activity;

	BookListScrollListener(BookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// This fires on every scroll callback while the end is visible, and loadNextPage's loading
		// and hasMore checks stop duplicate requests. An empty list does not trigger a load.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			activity.loadNextPage();
		}
	}
}
