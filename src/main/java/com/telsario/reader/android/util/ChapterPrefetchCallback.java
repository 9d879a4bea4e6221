/*
 * Runs from ChapterDownloader's main-thread callback, after the holder's downloadState has been
 * set to 2.
 */
package com.telsario.reader.android.util;

import com.telsario.reader.android.activity.ChapterHolder;

/**
 * Called on the main thread when ChapterOpener.prefetchChapter has the chapter's text on disk.
 */
public interface ChapterPrefetchCallback {
	void onPrefetched(ChapterHolder holder);
}
