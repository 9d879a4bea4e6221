/*
 * Passes a loaded page to BookListActivity.onPageLoaded and turns a failed load into null, which
 * the activity treats as an error; the page info is not used.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.ListPageInfo;
import com.telsario.reader.android.net.request.ListLoadCallback;

import java.util.List;

/** A page of a book list screen arrived. */
class BookListLoadCallback implements ListLoadCallback {

	final BookListActivity activity;

	BookListLoadCallback(BookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List items, ListPageInfo page, boolean failed) {
		activity.onPageLoaded(failed ? null : items);
	}
}
