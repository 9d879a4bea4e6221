/*
 * First step of opening a chapter with two requests. A non-empty reply fills chapterMap with this
 * page, then requests page pageArgs[2], passing pageArgs and chapterIndex to
 * NestedChapterListener. That listener fills the second page and opens the chapter. Each failure,
 * null reply or empty chapter list here shows the retry toast and hides loading, so no second
 * request is sent.
 */
package com.telsario.reader.yidong;

import com.telsario.cmread.CmbookPaySDK.CmbookChapterListener;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

/**
 * 章节分页回调 填充当前页章节后请求下一页
 */
class PageChapterListener implements CmbookChapterListener {
    private final int[] pageArgs;
    /**
     * Not read here; carried to NestedChapterListener, which looks it up after the second fill.
     */
    private final int chapterIndex;
    final ReadOnlineListener owner;

    PageChapterListener(ReadOnlineListener owner, int[] pageArgs, int chapterIndex) {
        this.owner = owner;
        this.pageArgs = pageArgs;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onFailure(int statusCode, JSONObject errorResponse) {
        AppUtils.hideLoading(owner.activity.activity);
        AppUtils.showToast(owner.activity.activity, "加载失败，请重试");
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        // On success with chapters, loading stays shown. NestedChapterListener hides it when the
        // second request ends.
        if (response != null) {
            CmChapterList chapters = CmChapterList
                    .getInstance(response);
            if (chapters == null || chapters.getChapterList() == null
                    || chapters.getChapterList().size() == 0) {
                AppUtils.showToast(owner.activity.activity,
                        "加载失败，请重试");
                AppUtils.hideLoading(owner.activity.activity);
                return;
            }

            // Fixed count 20 at offset (pageArgs[0] - 1) * 20: page 2 starts at 20, page 3 at 40.
            owner.activity.fillChapterMap(chapters, pageArgs[1], 20,
                    (pageArgs[0] - 1) * 20);

            // 请求分页数据
            owner.activity.payClient.getCmBookChapter(
                    owner.activity.contentInfo.getId(), pageArgs[2],
                    new NestedChapterListener(this, pageArgs, chapterIndex));
        } else {
            AppUtils.showToast(owner.activity.activity, "加载失败，请重试");
            AppUtils.hideLoading(owner.activity.activity);
        }
    }

}
