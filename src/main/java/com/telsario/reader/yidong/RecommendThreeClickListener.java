/*
 * Click handler bound to one recommended book. Each click passes that book and panel position 3 to
 * ContentInfoActivity.onRecommendClick, which does all the work.
 */
package com.telsario.reader.yidong;

import android.view.View;

class RecommendThreeClickListener implements View.OnClickListener {
  final ContentInfoActivity activity;
  private final com.telsario.reader.android.data.BookInfo bookItem;

  RecommendThreeClickListener(
      ContentInfoActivity activity, com.telsario.reader.android.data.BookInfo bookItem) {
    this.activity = activity;
    this.bookItem = bookItem;
  }

  @Override
  public void onClick(View v) {
    // Position 3 of the recommend panel. The sibling listeners pass 1 and 2.
    activity.onRecommendClick(bookItem, 3);
  }
}
