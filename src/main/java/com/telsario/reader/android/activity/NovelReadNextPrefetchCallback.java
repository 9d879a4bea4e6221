/*
 * Passes a preloaded chapter's info to NovelReadPrefetchFileCallback.prefetch, but only if it
 * answers the index that was asked for.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.BookChapter;
import com.telsario.reader.android.net.api.ChapterRequestCallback;

/** A following chapter's info (index), preloaded: cached, and its text fetched to path when readable. */
class NovelReadNextPrefetchCallback implements ChapterRequestCallback {
	final NovelReadOnlineActivity activity;
	final String path;
	final int index;

	NovelReadNextPrefetchCallback(NovelReadOnlineActivity activity, String path, int index) {
		this.activity = activity;
		this.path = path;
		this.index = index;
	}

	@Override
	public void onChapterLoaded(BookChapter chapter, String error) {
		// The index is compared as a string. Asking for 7 and getting index "8" drops the answer.
		// A null chapter is still passed on.
		if (chapter != null && !String.valueOf(index).equals(chapter.getIndex())) {
			return;
		}
		NovelReadPrefetchFileCallback.prefetch(activity, chapter, path);
	}
}
