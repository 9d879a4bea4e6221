/*
 * Requests the next comment page when scrolling stops with the last row in view.
 */
package com.telsario.reader.android.activity;

import android.widget.AbsListView;

/** Scrolled to the end of the chapter's comments while more remain: the next page loads. */
class ChapterCommentScrollListener implements AbsListView.OnScrollListener {
	final ChapterCommentListActivity activity;

	ChapterCommentScrollListener(ChapterCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Checked only when the list goes idle, not during the scroll, and only while fewer
		// comments are shown than the server's total; loadNextPage itself drops calls while a
		// request is on its way.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
				&& activity.comments.size() < activity.commentPage.total) {
			activity.loadNextPage();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
