/*
 * Opens a chapter with a single request. It fills chapterMap with the one returned page, then
 * opens the entry at chapterIndex through readChapterContent. Loading is hidden as soon as any
 * reply arrives. A null reply or an empty chapter list shows the retry toast and opens nothing.
 */
package com.telsario.reader.yidong;

import com.telsario.cmread.CmbookPaySDK.CmbookChapterListener;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.cmread.model.CmChapterList.CmChapter;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

/**
 * 章节回调 负责将章节信息填充到映射并打开指定章节
 */
class OnlineChapterListener implements CmbookChapterListener {
    private final int[] pageArgs;
    private final int chapterIndex;
    final ReadOnlineListener owner;

    OnlineChapterListener(ReadOnlineListener owner, int[] pageArgs, int chapterIndex) {
        this.owner = owner;
        this.pageArgs = pageArgs;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onFailure(int statusCode, JSONObject errorResponse) {
        // 加载失败
        AppUtils.hideLoading(owner.activity.activity);
        AppUtils.showToast(owner.activity.activity, "加载失败，请重试");
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        AppUtils.hideLoading(owner.activity.activity);
        if (response != null) {
            CmChapterList chapters = CmChapterList
                    .getInstance(response);
            if (chapters == null || chapters.getChapterList() == null
                    || chapters.getChapterList().size() == 0) {
                AppUtils.showToast(owner.activity.activity,
                        "加载失败，请重试");
                return;
            }

            // Uses pageArgs[1] and pageArgs[3] directly, with offset (pageArgs[0] - 1) * 20: page
            // 1 starts at 0, page 2 at 20.
            owner.activity.fillChapterMap(chapters, pageArgs[1], pageArgs[3],
                    (pageArgs[0] - 1) * 20);

            System.out.println("----index-----" + chapterIndex);
            // The value is cast to CmChapter, so chapterMap must hold a CmChapter under
            // chapterIndex.
            CmChapter cur = (CmChapter) owner.activity.chapterMap
                    .get(chapterIndex);
            // A missing index leaves the reader where it was, with no message.
            if (cur != null) {
                owner.activity.readChapterContent(cur);
            }
        } else {
            AppUtils.showToast(owner.activity.activity, "加载失败，请重试");
        }
    }

}
