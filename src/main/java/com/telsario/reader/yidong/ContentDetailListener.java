/*
 * Handles a detail response when a book is opened from a summary. If the activity is not
 * finishing, it hides loading and posts an empty runnable 150 ms later. It then parses the content
 * info into the static ContentInfoActivity.contentInfo and the ReaderSession, and restarts the
 * activity with startWithBook. A failed request backs out of the screen, while a response that
 * does not parse only shows a retry toast.
 */
package com.telsario.reader.yidong;

import android.os.Handler;
import android.text.TextUtils;

import com.telsario.cmread.CmbookPaySDK;
import com.telsario.cmread.model.CmContentInfo;
import com.telsario.reader.android.data.ReaderSession;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

/** 详情加载监听 */
class ContentDetailListener implements CmbookPaySDK.CmbookDetailListener {
  final ContentInfoActivity activity;

  ContentDetailListener(ContentInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(int statusCode, JSONObject response) {
    activity.onBack();
  }

  @Override
  public void onSuccess(int statusCode, JSONObject response) {
    // Once the screen is finishing nothing is parsed or launched.
    if (activity.activity.isFinishing()) return;
    AppUtils.hideLoading(activity.activity);
    new Handler().postDelayed(new EmptyRunnable(this), 150);
    // 获取到书籍信息
    ContentInfoActivity.contentInfo = CmContentInfo.getInstance(response);
    if (ContentInfoActivity.contentInfo == null) {
      AppUtils.showToast(activity.activity, "加载失败，请重试");
      return;
    }
    // The parsed info takes the activity's contentId as its id, not any id from the response.
    ContentInfoActivity.contentInfo.setId(activity.contentId);

    // 构建书籍详情数据
    ReaderSession.getInstance().contentInfo = ContentInfoActivity.contentInfo;
    // An empty bookId becomes "-", so the contentInfo bid and the session's bookId are never left
    // empty.
    if (TextUtils.isEmpty(activity.bookId)) {
      activity.bookId = "-";
    }
    ContentInfoActivity.contentInfo.setBid(activity.bookId);
    ReaderSession.getInstance().bookId = activity.bookId;
    ContentInfoActivity.startWithBook(activity.activity, activity.contentId, activity.bookItem);
  }
}
