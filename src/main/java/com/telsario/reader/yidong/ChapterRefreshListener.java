/*
 * Loads one page of chapters in a single request, fills chapterMap with it and reloads the book
 * through loadBookData(false). Loading is hidden first because no further request follows. A null
 * reply or a null or empty chapter list only shows the retry toast and leaves chapterMap
 * untouched.
 */
package com.telsario.reader.yidong;

import com.telsario.cmread.CmbookPaySDK.CmbookChapterListener;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

/**
 * 章节刷新监听 填充章节映射后重新加载书籍
 */
class ChapterRefreshListener implements CmbookChapterListener {
    /**
     * Single-request form: one page is filled and the current chapter is read.
     */
    private final int[] pageArgs;
    final YDReadOnlineActivity activity;

    ChapterRefreshListener(YDReadOnlineActivity activity, int[] pageArgs) {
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
        AppUtils.hideLoading(activity.activity);
        if (response != null) {
            CmChapterList chapters = CmChapterList
                    .getInstance(response);
            if (chapters == null || chapters.getChapterList() == null
                    || chapters.getChapterList().size() == 0) {
                AppUtils.showToast(activity.activity,
                        "加载失败，请重试");
                return;
            }

            // Unlike the two-step listeners, the third argument comes from pageArgs[3] rather than
            // a fixed 20. The offset is (pageArgs[0] - 1) * 20, for example 20 for page 2.
            activity.fillChapterMap(chapters, pageArgs[1], pageArgs[3],
                    (pageArgs[0] - 1) * 20);
            activity.loadBookData(false);
        } else {
            AppUtils.showToast(activity.activity, "加载失败，请重试");
        }
    }

}
