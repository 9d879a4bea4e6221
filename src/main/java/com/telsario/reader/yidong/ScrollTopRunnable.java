/*
 * Scrolls the svMain view of the callback's activity back to the top-left corner when run.
 */
package com.telsario.reader.yidong;

import com.telsario.reader.android.R;

class ScrollTopRunnable implements Runnable {
  final RecommendListCallback callback;

  ScrollTopRunnable(RecommendListCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.activity.findViewById(R.id.svMain).scrollTo(0, 0);
  }
}
