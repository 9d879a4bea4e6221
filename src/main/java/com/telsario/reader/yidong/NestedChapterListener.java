/*
 * Second step of the chain PageChapterListener starts, reaching the activity through owner.owner.
 * It hides the loading indicator that step left shown and fills chapterMap with page pageArgs[2].
 * It then looks up the chapter at chapterIndex and opens it with readChapterContent.
 */
package com.telsario.reader.yidong;

import com.telsario.cmread.CmbookPaySDK.CmbookChapterListener;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.cmread.model.CmChapterList.CmChapter;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

/**
 * 第二层章节回调 负责打开指定章节
 */
class NestedChapterListener implements CmbookChapterListener {
    private final int[] pageArgs;
    /**
     * Key into chapterMap of the chapter to open once both pages are filled; it arrives unchanged
     * from PageChapterListener.
     */
    private final int chapterIndex;
    final PageChapterListener owner;

    NestedChapterListener(PageChapterListener owner, int[] pageArgs, int chapterIndex) {
        this.owner = owner;
        this.pageArgs = pageArgs;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onFailure(int statusCode, JSONObject errorResponse) {
        AppUtils.hideLoading(owner.owner.activity.activity);
        AppUtils.showToast(owner.owner.activity.activity, "加载失败，请重试");
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        AppUtils.hideLoading(owner.owner.activity.activity);

        if (response != null) {
            CmChapterList chapters = CmChapterList
                    .getInstance(response);
            if (chapters == null || chapters.getChapterList() == null
                    || chapters.getChapterList().size() == 0) {
                AppUtils.showToast(owner.owner.activity.activity,
                        "加载失败，请重试");
                return;
            }

            // Offset is (pageArgs[2] - 1) * 20, so page 2 fills from 20.
            owner.owner.activity.fillChapterMap(chapters, 1, pageArgs[3],
                    (pageArgs[2] - 1) * 20);
            // The value is cast to CmChapter, so chapterMap must hold a CmChapter under this key.
            CmChapter cur = (CmChapter) owner.owner.activity.chapterMap
                    .get(chapterIndex);
            // If chapterIndex is not among the filled entries, nothing opens and no toast is
            // shown, with loading already hidden.
            if (cur != null) {
                owner.owner.activity.readChapterContent(cur);
            }
        } else {
            AppUtils.showToast(owner.owner.activity.activity, "加载失败，请重试");
        }
    }

}
