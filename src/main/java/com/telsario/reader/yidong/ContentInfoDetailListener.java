/*
 * Handles a detail response for a screen that is already open. It parses the content info into the
 * static field and the ReaderSession, gives it the activity's ids and then calls showBookDetail. A
 * failed request or a response that does not parse backs out through onBack.
 */
package com.telsario.reader.yidong;

import android.text.TextUtils;

import com.telsario.cmread.CmbookPaySDK;
import com.telsario.cmread.model.CmContentInfo;
import com.telsario.reader.android.data.ReaderSession;

import org.json.JSONObject;

/** 详情加载监听 */
class ContentInfoDetailListener implements CmbookPaySDK.CmbookDetailListener {
  final ContentInfoActivity activity;

  ContentInfoDetailListener(ContentInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(int statusCode, JSONObject response) {
    activity.onBack();
  }

  @Override
  public void onSuccess(int statusCode, JSONObject response) {
    // 获取到书籍信息
    ContentInfoActivity.contentInfo = CmContentInfo.getInstance(response);
    if (ContentInfoActivity.contentInfo == null) {
      activity.onBack();
      return;
    }

    ContentInfoActivity.contentInfo.setId(activity.contentId);

    // 构建书籍详情数据
    ReaderSession.getInstance().contentInfo = ContentInfoActivity.contentInfo;
    if (TextUtils.isEmpty(activity.bookId)) {
      activity.bookId = "-";
    }
    // The bid is set only after an empty bookId has been replaced with "-", and the session
    // receives the same value.
    ContentInfoActivity.contentInfo.setBid(activity.bookId);
    ReaderSession.getInstance().bookId = activity.bookId;

    // Called last, so the shared contentInfo and the session are already filled when the details
    // are shown.
    activity.showBookDetail();
  }
}
