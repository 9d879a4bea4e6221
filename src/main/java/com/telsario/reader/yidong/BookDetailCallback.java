package com.telsario.reader.yidong;

import android.view.View;

import com.telsario.reader.android.data.BookDetail;
import com.telsario.reader.android.net.callback.BookConfigCallback;

/** 书源回调 */
class BookDetailCallback implements BookConfigCallback {
  final ContentInfoActivity activity;

  BookDetailCallback(ContentInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(BookDetail book, boolean error) {
    // On failure the status and loading layout are still updated, but the fields below keep their
    // earlier values.
    if (book == null || error) {
      activity.storeFlagView.setText("状态：" + activity.statusText);
      activity.loadingLayout.setVisibility(View.GONE);
      return;
    }
    // PaymentListener.onPayed later sends these to the reader under the matching BookDetail key
    // names.
    activity.updateTime = book.updateTime;
    activity.lastChapterCode = book.lastChapterCode;
    activity.lastChapter = book.lastChapter;
    activity.statusFilter = book.statusFilter;

    activity.storeFlagView.setText("状态：" + activity.statusText);
    activity.loadingLayout.setVisibility(View.GONE);
  }
}
