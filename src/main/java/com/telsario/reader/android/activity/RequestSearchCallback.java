/*
 * Shows keyword tips on the search screen when a tip lookup returns. The tip adapter is created on
 * first use and kept on the activity, and the shared result list is switched over to it.
 */
package com.telsario.reader.android.activity;

import android.view.View;

import com.telsario.reader.android.adapter.SimpleListAdapter;
import com.telsario.reader.android.data.BookPage;
import com.telsario.reader.android.net.callback.BookPageCallback;
import com.telsario.reader.android.util.AppUtils;

/** Keyword tips: the books for the typed word are shown in the list while the word is still typed. */
class RequestSearchCallback implements BookPageCallback {
	final SearchActivity activity;
	private final String keyword;

	RequestSearchCallback(SearchActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void onResult(BookPage page, boolean error) {
		AppUtils.dismissProgress();
		// The reply is dropped on error, when the box no longer holds this word because a later
		// keystroke replaced it, or when this word is already the searched keyword. A stale tip
		// list therefore never covers full search results.
		if (error || page == null || !keyword.equals(activity.searchInput.getText().toString().trim())
				|| keyword.equals(activity.keyword)) {
			return;
		}
		// The adapter is created once, and later tip replies reuse it.
		if (activity.suggestAdapter == null) {
			activity.suggestAdapter = new SimpleListAdapter(activity);
		}
		activity.suggestAdapter.setItems(page.books);
		activity.resultList.setAdapter(activity.suggestAdapter);
		activity.resultList.setVisibility(View.VISIBLE);
	}
}
