/*
 * ChapterOpener calls onHideMenuBar before its dialog shows and onShowMenuBar when the dialog
 * closes or a purchase reply arrives, followed by exactly one outcome method on each path.
 */
package com.telsario.reader.android.util;

/**
 * What ChapterOpener reports back to the reader while it opens a paid chapter or book.
 */
public interface ChapterLoadListener {
	/** force: the opened book is loaded again from the current chapter. */
	void onLoadPrevious(boolean force);

	/** force: the current chapter (index) is requested again, preloading loadNum chapters. */
	void onPageTurned(boolean force, int index, int loadNum);

	/** force: the now opened current chapter is requested again. */
	void onLoadNext(boolean force);

	/** The user gave up opening the chapter. */
	void onLoadCancelled();

	/** The balance does not cover the price. */
	void onNoMoney();

	void onShowMenuBar();

	void onHideMenuBar();
}
