/*
 * Reacts to a chapter file finishing its download. It checks that the file still belongs to the
 * chapter the page factory points at, then marks the cached holder as on disk and reruns
 * loadChapterData.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.util.ChapterDownloadCallback;

import java.io.File;

/**
 * The current chapter's text is on disk at localPath: the chapter is marked downloaded and opened
 * (its pay state decides how), unless the reader has moved on to another chapter meanwhile.
 */
class NovelReadChapterFileCallback implements ChapterDownloadCallback {
	final NovelReadOnlineActivity activity;
	final String localPath;

	NovelReadChapterFileCallback(NovelReadOnlineActivity activity, String localPath) {
		this.activity = activity;
		this.localPath = localPath;
	}

	@Override
	public void onDownloaded(File file) {
		if (activity.pageFactory == null) {
			return;
		}
		ChapterHolder holder = activity.getCurrentChapterHolder();
		// Stale downloads are ignored. If chapter 5's file arrives after the reader moved to
		// chapter 6, the path built for index 6 differs from localPath.
		if (holder == null || holder.chapter == null || !localPath.equals(
				activity.buildChapterFilePath(activity.bookId, activity.pageFactory.getChapterIndex()))) {
			return;
		}
		// Both states become 2 before loading, so loadChapterData sees the text as available.
		holder.downloadState = 2;
		holder.readState = 2;
		activity.loadChapterData(9);
	}
}
