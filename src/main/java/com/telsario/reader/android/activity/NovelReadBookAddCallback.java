/*
 * Sets the reader up from the answered book detail: the session, the shelf book and the page
 * factory take the book, the title bar takes name and author, and the start place comes from the
 * bookmark manager's record for this book and user. It then starts background loading and asks for
 * chapter data.
 */
package com.telsario.reader.android.activity;

import android.text.TextUtils;

import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.data.BookDetail;
import com.telsario.reader.android.data.ReaderSession;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.net.callback.BookConfigCallback;
import com.telsario.reader.android.util.AppUtils;

/**
 * The book's details, for a reader opened from the home or loading screen: the book becomes the
 * session's, its title bar is filled, and reading starts at the reading record's place, else at
 * the chapter asked for (the first when none).
 */
class NovelReadBookAddCallback implements BookConfigCallback {
	final NovelReadOnlineActivity activity;

	NovelReadBookAddCallback(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BookDetail book, boolean error) {
		if (activity.pageFactory == null) {
			return;
		}
		if (error || book == null) {
			AppUtils.dismissLoading(activity);
			AppUtils.showToast(activity, "加载失败，请重试");
			return;
		}
		ReaderSession.getInstance().currentBook = book;
		activity.shelfBook = book;
		activity.pageFactory.setSourceId(book.sourceId);
		// The chapter count is passed on only when it is all digits; blank or other values leave
		// the factory's count as it was.
		if (!TextUtils.isEmpty(book.chapterCount) && TextUtils.isDigitsOnly(book.chapterCount)) {
			activity.pageFactory.setChapterCount(book.chapterCount);
		}
		activity.authorView.setText(book.author + " 著");
		activity.bookTitleView.setText(book.name);

		Book record = BookmarkManager.getInstance().findBook(activity.bookId,
				activity.userInfo.getUserId());
		activity.bookProgress = record;
		if (record != null) {
			// The record keeps page and chapter index as strings, parsed to ints here.
			activity.pageFactory.setPageIndex(Integer.parseInt(record.getPageIndex()));
			activity.chapterIndex = Integer.parseInt(record.getChapterIndex());
		} else {
			activity.pageFactory.setPageIndex(0);
			// A negative chapter index, e.g. -1, starts reading at chapter 0.
			if (activity.chapterIndex < 0) {
				activity.chapterIndex = 0;
			}
		}
		activity.pageFactory.setChapterIndex(activity.chapterIndex);
		activity.startBackgroundLoad();
		activity.loadChapterData(9);
	}
}
