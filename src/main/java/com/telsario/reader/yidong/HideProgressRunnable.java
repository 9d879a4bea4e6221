/*
 * BookInfoCallback posts this 150 ms after a failed load, so the filled progress bar turns
 * invisible.
 */
package com.telsario.reader.yidong;

import android.view.View;

class HideProgressRunnable implements Runnable {
  final BookInfoCallback callback;

  HideProgressRunnable(BookInfoCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.activity.loadingProgress.setVisibility(View.INVISIBLE);
  }
}
