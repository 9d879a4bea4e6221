/*
 * Records a chapter as ready in the reader activity's chapter cache once its file finishes
 * downloading, reaching the activity through the OrderPayListener that created it and that
 * listener's PayListener.
 */
package com.telsario.reader.yidong;

import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.ChapterDownloadCallback;

import java.io.File;

class ChapterCacheListener implements ChapterDownloadCallback {

    final OrderPayListener orderPayListener;
    private final CmChapterList.CmChapter chapter;

    ChapterCacheListener(OrderPayListener orderPayListener, CmChapterList.CmChapter chapter) {
        this.orderPayListener = orderPayListener;
        this.chapter = chapter;
    }

    @Override
    public void onDownloaded(File downloadedFile) {
        ChapterState state = new ChapterState(this.orderPayListener.payListener.activity);
        state.chapter = this.chapter;
        state.status = 2;
        // The key is the chapter sort as a string, so sort 12 is stored under "12"; only the cache
        // entry is written and no read pages are prepared afterwards.
        this.orderPayListener.payListener.activity.chapterCache.put(String.valueOf(this.chapter.getChapterSort()), state);
    }
}
