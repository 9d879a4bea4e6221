/*
 * After a chosen chapter's file has downloaded, marks it ready in the chapter cache and sets the
 * range of chapter sorts to load next, starting at the target chapter. It turns that range into
 * page numbers through AppUtils.getPageRange and requests the first of them, with a listener
 * chosen by whether the range lies on one page or spans several.
 */
package com.telsario.reader.yidong;

import android.util.Log;

import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.util.ChapterDownloadCallback;

import java.io.File;

class ChapterRangeListener implements ChapterDownloadCallback {

    final YDReadOnlineActivity activity;
    private final CmChapterList.CmChapter chapter;
    private final CmChapterList.CmChapter targetChapter;

    ChapterRangeListener(YDReadOnlineActivity activity, CmChapterList.CmChapter chapter, CmChapterList.CmChapter targetChapter) {
        this.activity = activity;
        this.chapter = chapter;
        this.targetChapter = targetChapter;
    }

    @Override
    public void onDownloaded(File downloadedFile) {
        ChapterState state = new ChapterState(this.activity);
        state.chapter = this.chapter;
        state.status = 2;
        this.activity.chapterCache.put(String.valueOf(this.chapter.getChapterSort()), state);

        this.activity.firstChapterSort = this.targetChapter.getChapterSort();
        // The range holds loadBatchSize sorts: target sort 10 with a batch size of 5 gives 10 to
        // 14.
        this.activity.lastChapterSort = this.activity.firstChapterSort + this.activity.loadBatchSize - 1;

        // 不超过本书章节总数
        if ((activity.lastChapterSort) > activity.contentInfo.getChapterSize()) {
            // Capped at the book's chapter count: with 12 chapters, the range 10 to 14 becomes 10
            // to 12.
            activity.lastChapterSort = activity.contentInfo.getChapterSize();
        }

        Log.v("BD", "chapter_start = " + activity.firstChapterSort);
        Log.v("BD", "chapter_count = " + activity.lastChapterSort);

        AppUtils.showProgress(activity.activity);

        // The range start is passed one higher than firstChapterSort.
        int[] pages = AppUtils.getPageRange(20, this.activity.firstChapterSort + 1, this.activity.lastChapterSort);

        // Equal first and third entries mean one page covers the range, handled by
        // SinglePageChapterListener; a lower first entry means several pages, handled by
        // MultiPageChapterListener starting from the first.
        if (pages[0] == pages[2]) {
            activity.payClient.getCmBookChapter(this.activity.contentInfo.getId(), pages[0], new SinglePageChapterListener(this, pages));
        } else if (pages[0] < pages[2]) {
            activity.payClient.getCmBookChapter(this.activity.contentInfo.getId(), pages[0], new MultiPageChapterListener(this, pages));
        }

    }
}
