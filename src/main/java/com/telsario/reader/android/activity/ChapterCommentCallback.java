/*
 * Receives one page of a chapter's comments, appends it to the comments already shown and
 * refreshes the adapter; the loading footer stays while more comments remain.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.CommentPage;
import com.telsario.reader.android.net.callback.CommentListCallback;
import com.telsario.reader.android.util.AppUtils;

/** A page of the chapter's comments: added below those shown; the footer stays while more remain. */
class ChapterCommentCallback implements CommentListCallback {
	final ChapterCommentListActivity activity;

	ChapterCommentCallback(ChapterCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(CommentPage page, boolean error) {
		// Cleared first, so the scroll listener can ask again even after a failure.
		activity.loading = false;
		if (page == null || error) {
			// On failure the footer is removed, so no endless spinner is left at the bottom.
			activity.commentList.removeFooterView(activity.footerView);
			AppUtils.showToast(activity, "评论加载失败，请重试");
			return;
		}
		activity.commentPage = page;
		activity.comments.addAll(page.comments);
		activity.commentAdapter.setItems(activity.comments);
		// pageIndex follows the page number the server reports, and loadNextPage adds one to it
		// for the next request.
		activity.pageIndex = page.pageNo;
		// The footer goes when a page comes back empty or when the loaded count reaches the
		// server's total, for example a total of 45 after pages of 20, 20 and 5.
		if (page.comments.isEmpty() || activity.comments.size() >= page.total) {
			activity.commentList.removeFooterView(activity.footerView);
		}
	}
}
