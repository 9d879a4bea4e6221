/*
 * Stores a chapter holder built ahead of time in the activity's chapter cache.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.util.ChapterPrefetchCallback;

/** The next chapter, opened ahead by ChapterOpener, is cached. */
class NovelReadNextOpenCallback implements ChapterPrefetchCallback {
	final NovelReadOnlineActivity activity;

	NovelReadNextOpenCallback(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrefetched(ChapterHolder holder) {
		// putChapterHolder is the same store NovelReadChapterCallback uses for the current
		// chapter.
		activity.putChapterHolder(holder);
	}
}
