/*
 * Loads a book's chapter list so that one chapter can be bought. On success it stores the parsed
 * list on the activity, names it and gives it an id from the shared contentInfo. It then passes
 * the chapter at the given position to activity.buyChapter. A missing response, an empty list or a
 * failed parse ends in the retry toast, and loading is hidden on every path.
 */
package com.telsario.reader.yidong;

import com.telsario.cmread.CmbookPaySDK;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

/** 章节列表加载监听 */
class ChapterListLoadListener implements CmbookPaySDK.CmbookChapterListener {
  final ContentInfoActivity activity;
  /**
   * A 1-based chapter position: onSuccess reads the element at chapterIndex - 1.
   */
  private final int chapterIndex;

  ChapterListLoadListener(ContentInfoActivity activity, int index) {
    this.activity = activity;
    this.chapterIndex = index;
  }

  @Override
  public void onFailure(int statusCode, JSONObject response) {
    AppUtils.hideLoading(activity.activity);
    AppUtils.showToast(activity.activity, "加载失败，请重试");
  }

  @Override
  public void onSuccess(int statusCode, JSONObject response) {
    if (response != null) {
      // Replaces any list the activity held before, even when parsing returns null.
      activity.chapterList = CmChapterList.getInstance(response);
      // An answer that holds no list is a failure; the return skips the hideLoading at the end.
      if (activity.chapterList == null) {
        onFailure(statusCode, response);
        return;
      }
      activity.chapterList.setName(ContentInfoActivity.contentInfo.getShowName());
      activity.chapterList.setId(ContentInfoActivity.contentInfo.getId());
      if (activity.chapterList != null
          && activity.chapterList.getChapterList() != null
          && activity.chapterList.getChapterList().size() != 0) {
        // With chapterIndex 1 the first element, index 0, is bought.
        CmChapterList.CmChapter chapter =
            activity.chapterList.getChapterList().get(chapterIndex - 1);
        activity.buyChapter(chapter); // 购买
      } else {
        AppUtils.showToast(activity.activity, "加载失败，请重试");
      }
    } else {
      AppUtils.showToast(activity.activity, "加载失败，请重试");
    }
    // Runs on every path except the early return above, where onFailure hides loading.
    AppUtils.hideLoading(activity.activity);
  }
}
