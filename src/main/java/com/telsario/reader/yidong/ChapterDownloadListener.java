/*
 * Used by PayListener.onPayed to finish a chapter download: it stores the chapter in the
 * activity's cache with status 2 and, when asked to, rebuilds the read pages so reading can go on.
 */
package com.telsario.reader.yidong;

import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.ChapterDownloadCallback;

import java.io.File;

class ChapterDownloadListener implements ChapterDownloadCallback {

    final PayListener payListener;
    private final CmChapterList.CmChapter chapter;
    /**
     * Comes from PayListener's launchPayPage flag, the same flag under which that chapter was made
     * the current one.
     */
    private final boolean saveAsCurrent;

    ChapterDownloadListener(PayListener payListener, CmChapterList.CmChapter chapter, boolean saveAsCurrent) {
        this.payListener = payListener;
        this.chapter = chapter;
        this.saveAsCurrent = saveAsCurrent;
    }

    @Override
    public void onDownloaded(File downloadedFile) {
        ChapterState state = new ChapterState(this.payListener.activity);
        state.chapter = this.chapter;
        state.status = 2;
        this.payListener.activity.chapterCache.put(String.valueOf(this.chapter.getChapterSort()), state);
        // Pages are prepared only after the cache entry for this chapter has been written.
        if (this.saveAsCurrent) {
            this.payListener.activity.prepareReadPages(true);
        }
    }
}
