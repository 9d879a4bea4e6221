/*
 * Handles the reply to a new search. A failure, and an empty result, report through uiHandler
 * message 1. Success commits the keyword and page counters, refills resultItems, and message 0
 * reveals the list.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.BookPage;
import com.telsario.reader.android.net.callback.BookPageCallback;

/**
 * The first page of a search: the results replace the list, the word goes into the history, the
 * paging starts again from this page. With no further page the footer goes (loadingMore brings it
 * back on the next search).
 */
class SearchCallback implements BookPageCallback {
	final SearchActivity activity;
	private final String keyword;

	SearchCallback(SearchActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void onResult(BookPage page, boolean error) {
		if (error || page == null) {
			activity.uiHandler.obtainMessage(1, "搜索失败，请稍后再试").sendToTarget();
			return;
		}
		// The keyword is committed only on success, so RequestSearchCallback keeps showing tips
		// for a word whose search failed.
		activity.keyword = keyword;
		activity.pageInfo.pageNo = page.pageNo;
		activity.pageInfo.pageCount = page.pageCount;
		activity.resultItems.clear();
		activity.resultItems.addAll(page.books);
		// the keyword tips may have taken the list over
		activity.resultList.setAdapter(activity.searchResultAdapter);
		activity.searchResultAdapter.setItems(activity.resultItems, keyword);
		activity.saveHistory(keyword);
		// loadingMore also serves as the no-more-pages flag. Setting it after the footer is
		// removed stops ResultScrollListener from asking again, and the check keeps the footer
		// from being removed twice. Example: pageNo 1 of pageCount 1 removes the footer at once.
		if (page.pageNo >= page.pageCount && !activity.loadingMore) {
			activity.resultList.removeFooterView(activity.footerView);
			activity.loadingMore = true;
		}
		activity.uiHandler.sendEmptyMessage(0);
		// An empty page still shows the empty list, then adds the message-1 toast.
		if (page.books.isEmpty()) {
			activity.uiHandler.obtainMessage(1, "没有找到相关书籍").sendToTarget();
		}
	}
}
