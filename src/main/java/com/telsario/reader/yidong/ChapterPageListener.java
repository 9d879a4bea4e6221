/*
 * First step of a two-request chapter load. A non-empty reply fills chapterMap with this page,
 * then asks payClient for page pageArgs[2] of the same book. ChapterReloadListener then fills that
 * page and reloads the book. A failure, a null reply or an empty chapter list ends the chain here
 * with the retry toast and loading hidden.
 */
package com.telsario.reader.yidong;

import com.telsario.cmread.CmbookPaySDK.CmbookChapterListener;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

/**
 * 分页章节回调 填充当前页章节后请求下一页章节数据
 */
class ChapterPageListener implements CmbookChapterListener {
    private final int[] pageArgs;
    final YDReadOnlineActivity activity;

    ChapterPageListener(YDReadOnlineActivity activity, int[] pageArgs) {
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
        // On success with chapters, loading stays shown until ChapterReloadListener hides it.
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

            // Fixed count 20 at offset (pageArgs[0] - 1) * 20: page 1 starts at 0, page 3 at 40.
            activity.fillChapterMap(chapters, pageArgs[1], 20,
                    (pageArgs[0] - 1) * 20);
            // The same pageArgs array goes to the follow-up, which uses indexes 2 and 3 for the
            // second fill.
            activity.payClient.getCmBookChapter(
                    activity.contentInfo.getId(), pageArgs[2],
                    new ChapterReloadListener(this, pageArgs));
        } else {
            AppUtils.showToast(activity.activity, "加载失败，请重试");
            AppUtils.hideLoading(activity.activity);
        }
    }

}
