/*
 * pageArgs holds the first page number, the first place to fill on it, the second page number and
 * the last place on the second page. Example: {3, 5, 4, 7} fills page 3 from place 5 to its end at
 * offset 40, then asks for page 4 with {4, 1, 4, 7}.
 */
package com.telsario.reader.yidong;

import com.telsario.cmread.CmbookPaySDK.CmbookChapterListener;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

/**
 * First of two catalog pages after a chapter file is written (ChapterRangeListener): the rest of
 * this page fills the chapter map, then the next page goes to SinglePageChapterListener, which
 * shows the chapter.
 */
class MultiPageChapterListener implements CmbookChapterListener {
    private final int[] pageArgs;
    final ChapterRangeListener owner;

    MultiPageChapterListener(ChapterRangeListener owner, int[] pageArgs) {
        this.owner = owner;
        this.pageArgs = pageArgs;
    }

    @Override
    public void onFailure(int statusCode, JSONObject errorResponse) {
        AppUtils.hideProgress(owner.activity.activity);
        AppUtils.showToast(owner.activity.activity, "加载失败，请重试");
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        CmChapterList chapters = CmChapterList.getInstance(response);
        // An empty or unparsable first page fills nothing, but the second page is still requested;
        // only onFailure ends the chain.
        if (chapters != null && chapters.getChapterList() != null
                && chapters.getChapterList().size() > 0) {
            owner.activity.fillChapterMap(chapters, pageArgs[1], chapters.getChapterList().size(),
                    (pageArgs[0] - 1) * 20);
        }
        // The second page runs from its first place to the batch's last.
        owner.activity.payClient.getCmBookChapter(owner.activity.contentInfo.getId(), pageArgs[2],
                new SinglePageChapterListener(owner, new int[] { pageArgs[2], 1, pageArgs[2], pageArgs[3] }));
    }
}
