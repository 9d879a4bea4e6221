/*
 * Implements the swipe-close callback for the comment list by finishing that activity.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.widget.CloseListener;

/** Swiping the comment list away closes it. */
class CommentFinishListener implements CloseListener {
	final ProductCommentListActivity activity;

	CommentFinishListener(ProductCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}
}
