/*
 * Turns a chapter answer into a cached ChapterHolder and starts loading. load is shared with
 * NovelReadNextChapterCallback, which passes reopened true. It stores the holder on the activity
 * before calling loadChapterData, so loading finds it.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.BookChapter;
import com.telsario.reader.android.net.api.ChapterRequestCallback;
import com.telsario.reader.android.util.AppUtils;

/**
 * The server's answer for the current chapter: it is cached (a readable one also as the chapter to
 * come back to) and loaded, preloading preloadCount chapters after it.
 */
class NovelReadChapterCallback implements ChapterRequestCallback {
	final NovelReadOnlineActivity activity;
	final int preloadCount;

	NovelReadChapterCallback(NovelReadOnlineActivity activity, int preloadCount) {
		this.activity = activity;
		this.preloadCount = preloadCount;
	}

	@Override
	public void onChapterLoaded(BookChapter chapter, String error) {
		// A normal answer never deletes the chapter's stored text.
		load(activity, chapter, error, preloadCount, false);
	}

	/**
	 * Caches the chapter as not yet fetched and loads the current chapter. reopened: the chapter was
	 * asked for again after it was bought, so the text kept for it before is dropped.
	 */
	static void load(NovelReadOnlineActivity activity, BookChapter chapter, String error, int preloadCount,
			boolean reopened) {
		// Without a page factory the answer is dropped, and the loading indicator is left as it
		// is.
		if (activity.pageFactory == null) {
			return;
		}
		if (chapter == null) {
			AppUtils.dismissLoading(activity);
			// The server's error text is shown when there is one, otherwise a generic retry
			// message.
			AppUtils.showToast(activity, error != null ? error : "加载失败，请重试");
			return;
		}
		ChapterHolder holder = new ChapterHolder(activity);
		holder.chapter = chapter;
		// State 0 means the text is not yet on disk. NovelReadChapterFileCallback sets it to 2
		// once the file arrives.
		holder.downloadState = 0;
		activity.putChapterHolder(holder);
		// Only a pay state of 1 makes this the chapter to return to, the same rule openChapter and
		// the page listener apply.
		if (chapter.getPayState() == 1) {
			activity.cachedChapterHolder = holder;
		}
		if (reopened) {
			// The file path uses the chapter's index string parsed as an int, for example "5" for
			// chapter 5.
			activity.deleteFile(activity.buildChapterFilePath(activity.bookId,
					Integer.parseInt(chapter.getIndex())));
		}
		activity.loadChapterData(preloadCount);
	}
}
