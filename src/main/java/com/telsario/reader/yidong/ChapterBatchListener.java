/*
 * On success the page is parsed and written into the activity's chapter map. When no chapter is
 * set, the start chapter is taken from the map, and loadBookData(false) runs once a current
 * chapter exists. On failure or an empty page, the loading view is hidden and a toast is shown.
 */
package com.telsario.reader.yidong;

import com.telsario.cmread.CmbookPaySDK.CmbookChapterListener;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

/**
 * 章节批量回调 Single-page form of ChapterPageListener: the page fills the chapter map, then the book
 * is read. A reader opened with ids only has no current chapter yet and takes the first chapter of
 * the window.
 */
class ChapterBatchListener implements CmbookChapterListener {
    private final int[] pageArgs;
    final YDReadOnlineActivity activity;

    ChapterBatchListener(YDReadOnlineActivity activity, int[] pageArgs) {
        this.activity = activity;
        this.pageArgs = pageArgs;
    }

    @Override
    public void onFailure(int statusCode, JSONObject errorResponse) {
        AppUtils.hideLoading(activity.activity);
        AppUtils.showToast(activity.activity, "加载失败，请重试");
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        CmChapterList chapters = CmChapterList.getInstance(response);
        if (chapters == null || chapters.getChapterList() == null
                || chapters.getChapterList().size() == 0) {
            AppUtils.hideLoading(activity.activity);
            AppUtils.showToast(activity.activity, "加载失败，请重试");
            return;
        }
        // pageArgs[0] is the page number, and (page - 1) * 20 is the sort offset before its first
        // chapter, so page 3 starts after sort 40. pageArgs[1] and pageArgs[3] pass on the first
        // and last places to fill.
        activity.fillChapterMap(chapters, pageArgs[1], pageArgs[3],
                (pageArgs[0] - 1) * 20);
        if (activity.currentChapter == null) {
            activity.currentChapter = (CmChapterList.CmChapter) activity.chapterMap
                    .get((int) activity.firstChapterSort);
        }
        if (activity.currentChapter != null) {
            activity.loadBookData(false);
        }
    }
}
