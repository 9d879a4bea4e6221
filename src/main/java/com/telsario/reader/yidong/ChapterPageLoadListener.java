/*
 * Receives one further page of the chapter catalog, requested by ChapterScrollListener when the
 * catalog is scrolled to its end. On success it advances the stored page number, updates the total
 * size, appends the new chapters to the activity's list and hands the whole list to the chapter
 * adapter. Success and failure both hide the progress indicator shown before the request.
 */
package com.telsario.reader.yidong;

import com.telsario.cmread.CmbookPaySDK;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONObject;

class ChapterPageLoadListener implements CmbookPaySDK.CmbookChapterListener {

    final ChapterScrollListener scrollListener;
    /**
     * The page that was current when the request went out; the request itself asked for the page
     * after it.
     */
    private final long pageNumber;

    ChapterPageLoadListener(ChapterScrollListener scrollListener, long pageNumber) {
        this.scrollListener = scrollListener;
        this.pageNumber = pageNumber;
    }

    @Override
    public void onFailure(int errorCode, JSONObject extMsg) {
        AppUtils.hideProgress(this.scrollListener.activity.activity);
    }

    @Override
    public void onSuccess(int result, JSONObject extMsg) {
        AppUtils.hideProgress(this.scrollListener.activity.activity);
        if (extMsg != null) {
            final CmChapterList cmChapterList = CmChapterList.getInstance(extMsg);
            // An answer that holds no chapter list leaves the page unchanged, as a failure does.
            if (cmChapterList == null) {
                return;
            }
            // Example: with page 3 stored, page 4 was requested, and a good answer sets the stored
            // page to 4.
            this.scrollListener.activity.chapterList.setPage(this.pageNumber + 1L);
            this.scrollListener.activity.chapterList.setTotalSize(cmChapterList.getTotalSize());
            // The stored list may be null, so one is created first; new chapters are added to its
            // end and earlier pages stay in place.
            if (this.scrollListener.activity.chapterList.getChapterList() == null) {
                this.scrollListener.activity.chapterList.setChapterList(new ArrayList<CmChapterList.CmChapter>());
            }
            this.scrollListener.activity.chapterList.getChapterList().addAll(cmChapterList.getChapterList());
            this.scrollListener.activity.chapterAdapter.setChapters(this.scrollListener.activity.chapterList.getChapterList());
        }
    }
}
