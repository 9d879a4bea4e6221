/*
 * ReadWindow calls onDelete with the bookmark it shows, and onClearAll; neither call dismisses the
 * window.
 */
package com.telsario.reader.android.window;

import com.telsario.reader.android.data.BookDigest;

/**
 * Actions of the bookmark window (ReadWindow) opened by a long press on a bookmark.
 */
public interface ChapterEventListener {
	void onClearAll();

	void onDelete(BookDigest bookmark);
}
