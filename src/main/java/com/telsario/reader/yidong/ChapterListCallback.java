package com.telsario.reader.yidong;

import com.telsario.cmread.CmbookPaySDK;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

/** 章节列表回调 */
class ChapterListCallback implements CmbookPaySDK.CmbookChapterListener {
  final ContentInfoActivity activity;
  private final String contentId;

  ChapterListCallback(ContentInfoActivity activity, String contentId) {
    this.activity = activity;
    this.contentId = contentId;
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
      // The list takes this callback's contentId as its id; ChapterListLoadListener reads it from
      // contentInfo.
      chapterList.setId(contentId);
      ChapterListActivity.launch(activity.activity, ContentInfoActivity.contentInfo, chapterList);
    }
  }
}
