/*
 * One list object lives as long as the adapter: the private constructor hands it to
 * PagerViewsAdapter and keeps it, so setViews refills that same list in place rather than
 * replacing it.
 */
package com.telsario.reader.android.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's pager adapter: PagerViewsAdapter over a copy of the page views handed in with
 * setViews, one view a page.
 */
public class PageAdapter extends PagerViewsAdapter {

	private final List pageViews;

	public PageAdapter() {
		this(new ArrayList());
	}

	private PageAdapter(List views) {
		super(views);
		this.pageViews = views;
	}

	public void setViews(List views) {
		pageViews.clear();
		// A null list leaves no pages; otherwise the views are copied in, so later changes to the
		// caller's list don't reach the adapter.
		if (views != null) {
			pageViews.addAll(views);
		}
		notifyDataSetChanged();
	}
}
