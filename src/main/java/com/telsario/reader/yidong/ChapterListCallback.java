package com.telsario.reader.yidong;

import com.telsario.cmread.CmbookPaySDK;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

/** 章节列表回调 */
class ChapterListCallback implements CmbookPaySDK.CmbookChapterListener {
  final ContentInfoActivity activity;
  private final String chapterId;

  ChapterListCallback(ContentInfoActivity activity, String chapterId) {
    this.activity = activity;
    this.chapterId = chapterId;
  }

  /**
   * Only hides loading, with no message to the user.
   */
  @Override
  public void onFailure(int statusCode, JSONObject response) {
    AppUtils.hideLoading(activity.activity);
  }

  @Override
  public void onSuccess(int statusCode, JSONObject response) {
    AppUtils.hideLoading(activity.activity);
    // A null response, or one that holds no chapter list, does nothing beyond hiding loading.
    if (response != null) {
      CmChapterList chapterList = CmChapterList.getInstance(response);
      if (chapterList == null) {
        return;
      }
      chapterList.setName(ContentInfoActivity.contentInfo.getShowName());
      // The list takes this callback's chapterId as its id, while ChapterListLoadListener uses the
      // content id.
      chapterList.setId(chapterId);
      ChapterListActivity.launch(activity.activity, ContentInfoActivity.contentInfo, chapterList);
    }
  }
}
