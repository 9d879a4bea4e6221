/*
 * Second step of the chain started by ChapterPageRefreshListener, reaching the activity through
 * owner. It hides the loading indicator the first step left shown and fills chapterMap with page
 * pageArgs[2]. Only then does it call loadBookData(false), so the book reloads after both pages
 * are filled.
 */
package com.telsario.reader.yidong;

import com.telsario.cmread.CmbookPaySDK.CmbookChapterListener;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

/**
 * 章节重载刷新监听 第二次分页成功后刷新书籍
 */
class ChapterReloadRefreshListener implements CmbookChapterListener {
    private final int[] pageArgs;
    final ChapterPageRefreshListener owner;

    ChapterReloadRefreshListener(ChapterPageRefreshListener owner, int[] pageArgs) {
        this.owner = owner;
        this.pageArgs = pageArgs;
    }

    @Override
    public void onFailure(int statusCode, JSONObject errorResponse) {
        AppUtils.hideLoading(owner.activity.activity);
        AppUtils.showToast(owner.activity.activity, "加载失败，请重试");
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        // Hidden before the reply is checked, since no request follows from here.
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

            // The second argument is a fixed 1 and the third is pageArgs[3]. Page 2 gives offset
            // (2 - 1) * 20 = 20.
            owner.activity.fillChapterMap(chapters, 1, pageArgs[3],
                    (pageArgs[2] - 1) * 20);
            owner.activity.loadBookData(false);
        } else {
            AppUtils.showToast(owner.activity.activity, "加载失败，请重试");
        }
    }

}
