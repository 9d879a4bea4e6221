/*
 * Keeps what ChapterOpener.buy needs (token, book, chapter, index and the reader's listener) and,
 * on confirm, passes them on with the count and reload size that the chosen offer implies.
 */
package com.telsario.reader.android.util;

import com.telsario.reader.android.activity.NovelReadOnlineActivity;
import com.telsario.reader.android.window.BuyChapterDialog;
import com.telsario.reader.android.window.PurchaseListener;

/**
 * The buy dialog opened by ChapterOpener: confirming buys the offer (the chapter, the chosen run of
 * chapters, or the book), closing gives up opening the chapter.
 */
class ChapterBuyListener implements PurchaseListener {
	final NovelReadOnlineActivity activity;
	final String token;
	final String bookId;
	final String chapterId;
	final int index;
	final ChapterLoadListener listener;

	ChapterBuyListener(NovelReadOnlineActivity activity, String token, String bookId, String chapterId, int index,
			ChapterLoadListener listener) {
		this.activity = activity;
		this.token = token;
		this.bookId = bookId;
		this.chapterId = chapterId;
		this.index = index;
		this.listener = listener;
	}

	/** Fired when the dialog is closed. */
	@Override
	public void onClosed(int type) {
		// The menu bar hidden when the dialog opened is shown again before the load is given up.
		listener.onShowMenuBar();
		listener.onLoadCancelled();
	}

	/** type 5: the grid option chosen (BuyChapterDialog.chapterCount chapters); else the offer. */
	@Override
	public void onConfirmed(int type) {
		// A null chapter id is the whole-book offer: count 0, and buy treats it as several
		// chapters, reloading 200.
		if (chapterId == null) {
			ChapterOpener.buy(activity, token, bookId, null, index, 0, listener, 200);
		} else if (type == 5 && BuyChapterDialog.chapterCount > 0) {
			int count = BuyChapterDialog.chapterCount;
			ChapterOpener.buy(activity, token, bookId, chapterId, index, count, listener, count);
		} else {
			// A single chapter, count 1, makes buy answer with onLoadNext.
			ChapterOpener.buy(activity, token, bookId, chapterId, index, 1, listener, 9);
		}
	}
}
