/*
 * Callback for the chapter-catalog request: a good reply is merged into the activity's chapter map
 * and the reading pages are laid out, while a failed one only ends the wait and asks the user to
 * retry.
 */
package com.telsario.reader.yidong;

import com.telsario.cmread.CmbookPaySDK.CmbookChapterListener;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

/**
 * Last step after a chapter file is written (ChapterRangeListener): the catalog page of the next
 * batch fills the chapter map, then the chapter is laid out and shown.
 */
class SinglePageChapterListener implements CmbookChapterListener {
    /** Page and place of the batch's first and last chapter, as AppUtils.getPageRange gives them. */
    private final int[] pageArgs;
    final ChapterRangeListener owner;

    SinglePageChapterListener(ChapterRangeListener owner, int[] pageArgs) {
        this.owner = owner;
        this.pageArgs = pageArgs;
    }

    @Override
    public void onFailure(int statusCode, JSONObject errorResponse) {
        // The progress is hidden first on both paths, so it never stays up after a reply of either
        // kind.
        AppUtils.hideProgress(owner.activity.activity);
        AppUtils.showToast(owner.activity.activity, "加载失败，请重试");
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        AppUtils.hideProgress(owner.activity.activity);
        CmChapterList chapters = CmChapterList.getInstance(response);
        if (chapters != null && chapters.getChapterList() != null
                && chapters.getChapterList().size() > 0) {
            // The last argument is the page number turned into a chapter index at 20 per page:
            // page 1 gives 0, page 3 gives 40.
            owner.activity.fillChapterMap(chapters, pageArgs[1], pageArgs[3],
                    (pageArgs[0] - 1) * 20);
        }
        // Runs even when the reply has no chapters, so the pages are then laid out from what the
        // map already holds.
        owner.activity.prepareReadPages(true);
    }
}
