/*
 * Registers each holder delivered by the prefetch on the reader, so that chapter is already
 * prepared when the reader turns to it.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.util.ChapterPrefetchCallback;

/** The previous chapter, opened ahead by ChapterOpener, is cached. */
class NovelReadPreviousOpenCallback implements ChapterPrefetchCallback {
	final NovelReadOnlineActivity activity;

	NovelReadPreviousOpenCallback(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrefetched(ChapterHolder holder) {
		activity.putChapterHolder(holder);
	}
}
