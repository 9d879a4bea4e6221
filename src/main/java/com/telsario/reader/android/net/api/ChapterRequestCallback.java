/*
 * ChapterApi passes either a chapter with a null error, or a null chapter with a message.
 */
package com.telsario.reader.android.net.api;

import com.telsario.reader.android.data.BookChapter;

/**
 * The answer of ChapterApi.requestChapter: the chapter, or null with the error message.
 */
public interface ChapterRequestCallback {
	void onChapterLoaded(BookChapter chapter, String error);
}
