/*
 * Passes the chapter info from the request to NovelReadPrefetchFileCallback.prefetch, using the
 * path chosen at request time. The error is ignored, and a null chapter ends there with nothing
 * cached.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.BookChapter;
import com.telsario.reader.android.net.api.ChapterRequestCallback;

/** The previous chapter's info, preloaded: cached, and its text fetched to path when readable. */
class NovelReadPreviousDownloadCallback implements ChapterRequestCallback {
	final NovelReadOnlineActivity activity;
	final String path;

	NovelReadPreviousDownloadCallback(NovelReadOnlineActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void onChapterLoaded(BookChapter chapter, String error) {
		NovelReadPrefetchFileCallback.prefetch(activity, chapter, path);
	}
}
