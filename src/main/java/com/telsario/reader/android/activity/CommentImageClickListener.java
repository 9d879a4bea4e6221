/*
 * Forwards a click on the title's back image to the comment screen's onBack, rather than finishing
 * it directly.
 */
package com.telsario.reader.android.activity;

import android.view.View;

/** The title's back button closes the comment list. */
class CommentImageClickListener implements View.OnClickListener {
	final ProductCommentListActivity activity;

	CommentImageClickListener(ProductCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBack();
	}
}
