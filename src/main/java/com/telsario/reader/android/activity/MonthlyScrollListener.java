/*
 * Pages by scrolling: when the last row comes into view it raises the activity's page number and
 * loads that page.
 */
package com.telsario.reader.android.activity;

import android.widget.AbsListView;

/** Scrolling to the end of the packages asks for the next page while there is one, once per list length. */
class MonthlyScrollListener implements AbsListView.OnScrollListener {
	final MonthlyActivity activity;
	/**
	 * The list length at the last request; -1 so the first reach of the end always asks. Asked at
	 * 20 rows, later scroll events ask again only once the length changes.
	 */
	private int askedAtCount = -1;

	MonthlyScrollListener(MonthlyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (activity.items.isEmpty() || !activity.hasMore) {
			return;
		}
		if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != askedAtCount) {
			askedAtCount = totalItemCount;
			activity.pageNumber++;
			activity.loadPage(activity.pageNumber);
		}
	}
}
