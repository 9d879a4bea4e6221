/*
 * Runs once the current chapter's info comes back. The cached copies of the chapters after it that
 * fall inside the bought run are dropped from memory and from disk. The shared chapter-loading
 * path then takes over.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.BookChapter;
import com.telsario.reader.android.net.api.ChapterRequestCallback;

import java.io.File;

/**
 * The current chapter asked for again after a run of loadNum chapters (or the book) was bought: the
 * reader forgets what it kept of the chapters bought after it, so they are fetched anew as bought
 * ones, and loads the current chapter anew, preloading the run.
 */
class NovelReadPageTurnCallback implements ChapterRequestCallback {
	final NovelReadOnlineActivity activity;
	final int loadNum;

	NovelReadPageTurnCallback(NovelReadOnlineActivity activity, int loadNum) {
		this.activity = activity;
		this.loadNum = loadNum;
	}

	@Override
	public void onChapterLoaded(BookChapter chapter, String error) {
		if (chapter != null && activity.pageFactory != null) {
			int index = Integer.parseInt(chapter.getIndex());
			// The run ends before index + loadNum and never goes past the chapter count. For
			// example, index 5, loadNum 10 and count 12 give end 12, so chapters 6 to 11 are
			// cleared.
			int end = Math.min(index + loadNum, Integer.parseInt(activity.pageFactory.getChapterCount()));
			for (int i = index + 1; i < end; i++) {
				activity.chapterCache.remove(String.valueOf(i));
				new File(activity.buildChapterFilePath(activity.bookId, i)).delete();
			}
		}
		NovelReadChapterCallback.load(activity, chapter, error, loadNum, true);
	}
}
