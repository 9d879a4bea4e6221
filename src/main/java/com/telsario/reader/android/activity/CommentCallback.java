/*
 * Applies one loaded comment page to the comment screen's shared state: loading, commentPage,
 * comments, pageIndex and the list footer.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.CommentPage;
import com.telsario.reader.android.net.callback.CommentListCallback;
import com.telsario.reader.android.util.AppUtils;

/**
 * A page of the book's comments: added below those shown, and pageIndex becomes the page loaded, so the
 * next request asks for the page after it. The footer stays only while comments remain to load.
 */
class CommentCallback implements CommentListCallback {
	final ProductCommentListActivity activity;

	CommentCallback(ProductCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(CommentPage page, boolean error) {
		// loading is cleared before any check, so a failed answer also ends the loading state.
		activity.loading = false;
		if (page == null || error) {
			activity.commentList.removeFooterView(activity.footerView);
			AppUtils.showToast(activity, "评论加载失败，请重试");
			return;
		}
		activity.commentPage = page;
		activity.comments.addAll(page.comments);
		activity.commentAdapter.setItems(activity.comments);
		activity.pageIndex = page.pageNo;
		// An empty page also drops the footer, so a total larger than what the server delivers
		// cannot keep it forever. For example, 40 comments held of a total of 40 also removes it.
		if (page.comments.isEmpty() || activity.comments.size() >= page.total) {
			activity.commentList.removeFooterView(activity.footerView);
		}
	}
}
