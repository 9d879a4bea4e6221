/*
 * Sends the freshly requested chapter through the shared chapter-loading path, always with the
 * arguments 9 and true. A null chapter and its error are passed on as well.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.BookChapter;
import com.telsario.reader.android.net.api.ChapterRequestCallback;

/** The current chapter asked for again after the unlock screen (request 2001) reported success. */
class NovelReadUnlockCallback implements ChapterRequestCallback {
	final NovelReadOnlineActivity activity;

	NovelReadUnlockCallback(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChapterLoaded(BookChapter chapter, String error) {
		NovelReadChapterCallback.load(activity, chapter, error, 9, true);
	}
}
