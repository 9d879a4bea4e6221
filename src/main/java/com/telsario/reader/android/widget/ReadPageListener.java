/*
 * Callbacks ReadPageFactory uses to have the screen redraw and update its page title, and to open
 * a chapter either from the cache or by loading it, chosen through isChapterCached.
 */
package com.telsario.reader.android.widget;

/**
 * Told by ReadPageFactory what the China Mobile reader screen has to do: show the pages anew, open
 * another chapter (from the chapter cache or through loading) and follow the page title.
 */
public interface ReadPageListener {
	/** The pages or the current page changed: build the page views again. */
	void onRefresh();

	/** Open the cached chapter of this sort; a negative sort means there is no earlier chapter. */
	void onOpenCachedChapter(int index);

	/** The page position in the chapter changed, e.g. "3/12". */
	void onTitleChanged(String title);

	/**
	 * Called by updateProgress right after onTitleChanged.
	 */
	void onPageChanged();

	/** True when the chapter of this sort is written and cached. */
	boolean isChapterCached(int index);

	void onShowMenu();

	/** Load and open the chapter of this sort. */
	void onLoadChapter(int index);
}
