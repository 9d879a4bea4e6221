/*
 * Handles each further search page: on success the books join the result list and the adapter is
 * told; on failure a message with what 1 and the text goes to the activity's UI handler.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.BookPage;
import com.telsario.reader.android.net.callback.BookPageCallback;

/** A further page of the search: its books are added; after the last page the footer goes. */
class NextPageCallback implements BookPageCallback {
	final SearchActivity activity;

	NextPageCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BookPage page, boolean error) {
		if (error || page == null) {
			// the page can be asked for again
			activity.pageInfo.pageNo--;
			activity.uiHandler.obtainMessage(1, "加载失败，请稍后再试").sendToTarget();
			return;
		}
		activity.resultItems.addAll(page.books);
		activity.searchResultAdapter.notifyDataSetChanged();
		// Setting loadingMore true along with the footer's removal lets this branch run at most
		// once.
		if (page.pageNo >= page.pageCount && !activity.loadingMore) {
			activity.resultList.removeFooterView(activity.footerView);
			activity.loadingMore = true;
		}
	}
}
