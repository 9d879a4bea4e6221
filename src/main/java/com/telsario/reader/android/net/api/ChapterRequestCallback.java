package com.telsario.reader.android.net.api;

import com.telsario.reader.android.data.ChapterInfo2;

/**
 * The answer of ChapterApi.requestChapter: the chapter, or null with the error message.
 */
public interface ChapterRequestCallback {
	void onChapterLoaded(ChapterInfo2 chapter, String error);
}
