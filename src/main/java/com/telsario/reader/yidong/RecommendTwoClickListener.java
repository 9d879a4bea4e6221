/*
 * Click handler for one tile of a book's recommend panel: it keeps the activity and the tile's
 * book and passes both, with the tile's slot number, to onRecommendClick, so one activity method
 * serves every slot.
 */
package com.telsario.reader.yidong;

import android.view.View;

class RecommendTwoClickListener implements View.OnClickListener {
  final ContentInfoActivity activity;
  private final com.telsario.reader.android.data.BookInfo bookItem;

  RecommendTwoClickListener(
      ContentInfoActivity activity, com.telsario.reader.android.data.BookInfo bookItem) {
    this.activity = activity;
    this.bookItem = bookItem;
  }

  @Override
  public void onClick(View v) {
    // Position 2 of the recommend panel. The sibling listeners pass 1 and 3.
    activity.onRecommendClick(bookItem, 2);
  }
}
