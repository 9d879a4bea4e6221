/*
 * Opens ChapterCommentListActivity for the current chapter. It reads the current ChapterHolder for
 * the chapter id, the page factory for the chapter index, and ReaderSession for the book name.
 */
package com.telsario.reader.android.activity;

import android.content.Intent;
import android.view.View;

import com.telsario.reader.android.data.ReaderSession;

/** The drawer's comment button: the drawer closes and the current chapter's comment list opens. */
class NovelReadCommentButtonListener implements View.OnClickListener {
	final NovelReadOnlineActivity activity;

	NovelReadCommentButtonListener(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The drawer closes even when no comment list can be opened.
		activity.chapterListPopup.dismiss();
		ChapterHolder holder = activity.getCurrentChapterHolder();
		// Without a loaded chapter there is no chapter id, so nothing opens.
		if (holder == null || holder.chapter == null) {
			return;
		}
		Intent intent = new Intent(activity, ChapterCommentListActivity.class);
		intent.putExtra("novelid", activity.bookId);
		intent.putExtra("chapterid", holder.chapter.getChapterId());
		// The chapter index is sent as a string.
		intent.putExtra("pos", String.valueOf(activity.pageFactory.getChapterIndex()));
		// The book name falls back to an empty string when the session has no current book.
		intent.putExtra("novelname", ReaderSession.getInstance().currentBook != null
				? ReaderSession.getInstance().currentBook.name : "");
		activity.startActivity(intent);
	}
}
