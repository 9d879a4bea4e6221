/*
 * Click handler bound to one recommended book. Each click passes that book and panel position 1 to
 * ContentInfoActivity.onRecommendClick, which does all the work.
 */
package com.telsario.reader.yidong;

import android.view.View;

class RecommendOneClickListener implements View.OnClickListener {
  final ContentInfoActivity activity;
  private final com.telsario.reader.android.data.BookInfo bookItem;

  RecommendOneClickListener(
      ContentInfoActivity activity, com.telsario.reader.android.data.BookInfo bookItem) {
    this.activity = activity;
    this.bookItem = bookItem;
  }

  @Override
  public void onClick(View v) {
    // Position 1 of the recommend panel. The sibling listeners pass 2 and 3.
    activity.onRecommendClick(bookItem, 1);
  }
}
