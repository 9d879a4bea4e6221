/*
 * Keeps preloaded chapters in holders on the reader. prefetch registers a holder and, for a
 * chapter with pay state 1, starts a download whose completion comes back to onDownloaded on that
 * same holder. A holder's downloadState is 1 while its text is fetched and 2 once it is ready.
 * onDownloaded reopens the chapter only while the page factory still shows that chapter's index.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.BookChapter;
import com.telsario.reader.android.util.ChapterDownloadCallback;
import com.telsario.reader.android.util.ChapterDownloader;

import java.io.File;

/**
 * A preloaded chapter's text is on disk: its holder is marked downloaded, and when the reader has
 * turned to it meanwhile (its holder marked as being read) it opens now.
 */
class NovelReadPrefetchFileCallback implements ChapterDownloadCallback {
	final NovelReadOnlineActivity activity;
	final ChapterHolder holder;

	NovelReadPrefetchFileCallback(NovelReadOnlineActivity activity, ChapterHolder holder) {
		this.activity = activity;
		this.holder = holder;
	}

	@Override
	public void onDownloaded(File file) {
		holder.downloadState = 2;
		// The index check keeps a late download from reopening a chapter the reader has since
		// left.
		if (activity.pageFactory != null && holder.readState == 1
				&& String.valueOf(activity.pageFactory.getChapterIndex()).equals(holder.chapter.getIndex())) {
			activity.loadChapterData(9);
		}
	}

	/**
	 * Caches a preloaded chapter. A readable one is marked as being fetched while its text is
	 * downloaded to path; one still to be bought has nothing to fetch. A failed request keeps
	 * nothing, and a chapter the reader has cached meanwhile (it turned to it) is left to the reader.
	 */
	static void prefetch(NovelReadOnlineActivity activity, BookChapter chapter, String path) {
		if (chapter == null || activity.pageFactory == null
				|| activity.chapterCache.containsKey(chapter.getIndex())) {
			return;
		}
		ChapterHolder holder = new ChapterHolder(activity);
		holder.chapter = chapter;
		// The holder is registered before the download starts, so the reader can already find it
		// while it is at state 1.
		activity.putChapterHolder(holder);
		if (chapter.getPayState() == 1) {
			holder.downloadState = 1;
			new ChapterDownloader().download(chapter.getContentUrl(), path,
					new NovelReadPrefetchFileCallback(activity, holder));
		} else {
			holder.downloadState = 2;
		}
	}
}
