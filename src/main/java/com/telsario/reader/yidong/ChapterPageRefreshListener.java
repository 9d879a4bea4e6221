/*
 * First step of a two-request chapter load that ends in ChapterReloadRefreshListener. A non-empty
 * reply fills chapterMap with this page, then asks payClient for page pageArgs[2] of the same
 * book. The follow-up fills that page, hides loading and reloads the book. A failure, a null reply
 * or an empty chapter list ends the chain here with the retry toast and loading hidden.
 */
package com.telsario.reader.yidong;

import com.telsario.cmread.CmbookPaySDK.CmbookChapterListener;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

/**
 * 章节分页刷新监听 实现分页章节加载
 */
class ChapterPageRefreshListener implements CmbookChapterListener {
    /**
     * Two-page chain like ChapterPageListener, for a reader opened from the detail screen.
     */
    private final int[] pageArgs;
    final YDReadOnlineActivity activity;

    ChapterPageRefreshListener(YDReadOnlineActivity activity, int[] pageArgs) {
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
        // On success with chapters, loading stays shown until ChapterReloadRefreshListener hides
        // it.
        if (response != null) {
            CmChapterList chapters = CmChapterList
                    .getInstance(response);
            if (chapters == null || chapters.getChapterList() == null
                    || chapters.getChapterList().size() == 0) {
                AppUtils.showToast(activity.activity,
                        "加载失败，请重试");
                AppUtils.hideLoading(activity.activity);
                return;
            }

            // Fixed count 20 at offset (pageArgs[0] - 1) * 20, so page 1 starts at 0 and page 3 at
            // 40.
            activity.fillChapterMap(chapters, pageArgs[1], 20,
                    (pageArgs[0] - 1) * 20);
            // The same pageArgs array goes to the follow-up, which reads indexes 2 and 3.
            activity.payClient.getCmBookChapter(
                    activity.contentInfo.getId(), pageArgs[2],
                    new ChapterReloadRefreshListener(this, pageArgs));
        } else {
            AppUtils.showToast(activity.activity, "加载失败，请重试");
            AppUtils.hideLoading(activity.activity);
        }
    }

}
