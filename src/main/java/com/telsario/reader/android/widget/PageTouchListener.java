/*
 * Two callbacks for OnlinePageFactory's page turns: onPageTurned after the index moved,
 * onTurnChapter when it could not move.
 */
package com.telsario.reader.android.widget;

/**
 * Told by OnlinePageFactory how a page turn (volume keys) goes: to another page of the chapter, shown by
 * the reader, or past either end of the chapter, where the reader moves on to the next (1) or the
 * previous (-1) chapter.
 */
public interface PageTouchListener {
	void onPageTurned(int pageIndex);

	void onTurnChapter(int direction);
}
