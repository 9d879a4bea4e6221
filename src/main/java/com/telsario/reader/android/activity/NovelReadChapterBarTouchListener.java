/*
 * Hides the title bar on touch. It looks up the reading record for this book and the signed-in
 * user through BookmarkManager and marks it, so the flag persists across openings.
 */
package com.telsario.reader.android.activity;

import android.view.MotionEvent;
import android.view.View;

import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.database.BookmarkManager;

/**
 * A touch on the book's title bar (shown when a book is first opened) hides it, and the reading
 * record remembers that (readFlag "1") so it stays hidden next time.
 */
class NovelReadChapterBarTouchListener implements View.OnTouchListener {
	final NovelReadOnlineActivity activity;

	NovelReadChapterBarTouchListener(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Book book = BookmarkManager.getInstance().findBook(activity.bookId,
				activity.userInfo.getUserId());
		// The record is saved only when its flag is not already "1", which avoids a write on every
		// touch. With no record found, the bar is still hidden.
		if (book != null && !"1".equals(book.readFlag)) {
			book.readFlag = "1";
			BookmarkManager.getInstance().saveBook(book);
		}
		activity.chapterBar.setVisibility(View.GONE);
		// Returning false leaves the touch unconsumed, so the view still handles it as usual.
		return false;
	}
}
