/*
 * Handles the book-summary load that starts the content-detail chain. On failure it hides loading,
 * fills the progress bar and hides it 150 ms later through HideProgressRunnable, then shows a
 * retry toast. On success it stores the summary and the ids from the constructor's BookInfo, then
 * asks the pay SDK for book details with the activity's recommendDetailListener.
 */
package com.telsario.reader.yidong;

import android.os.Handler;

import com.telsario.reader.android.net.callback.BookInfoLoadListener;
import com.telsario.reader.android.util.AppUtils;

/** Book data callback */
class BookInfoCallback implements BookInfoLoadListener {
  final ContentInfoActivity activity;
  private final com.telsario.reader.android.data.BookInfo bookItem;

  BookInfoCallback(ContentInfoActivity activity, com.telsario.reader.android.data.BookInfo bookItem) {
    this.activity = activity;
    this.bookItem = bookItem;
  }

  @Override
  public void onLoaded(BookSummary book, boolean error) {
    if (book == null || error) {
      AppUtils.hideLoading(activity.activity);
      activity.loadingProgress.setProgress(100);
      new Handler().postDelayed(new HideProgressRunnable(this), 150);
      AppUtils.showToast(activity.activity, "加载失败，请重试");
      return;
    }

    // Store info
    activity.bookItem = book;

    activity.contentId = bookItem.contentId;
    activity.bookId = bookItem.bookId;

    // Runs only after contentId is set, since that id keys the detail request.
    activity.paySdk.getCmbookDetail(activity.contentId, activity.recommendDetailListener);
  }
}
