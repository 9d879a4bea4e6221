/*
 * Finishes ChapterCommentListActivity both when the sliding layout reports a swipe-away and when
 * the title back button is clicked; one class serves both listener types.
 */
package com.telsario.reader.android.activity;

import android.view.View;

import com.telsario.reader.android.widget.CloseListener;

/** The back button, or swiping the list away, closes the chapter's comments. */
class ChapterCommentCloseListener implements CloseListener, View.OnClickListener {
	final ChapterCommentListActivity activity;

	ChapterCommentCloseListener(ChapterCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
