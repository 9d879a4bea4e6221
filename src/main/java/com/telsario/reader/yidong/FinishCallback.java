/*
 * Close listener that finishes the ContentInfoActivity it was built with whenever onClose fires.
 */
package com.telsario.reader.yidong;

import com.telsario.reader.android.widget.CloseListener;

class FinishCallback implements CloseListener {
  final ContentInfoActivity activity;

  FinishCallback(ContentInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClose() {
    activity.finish();
  }
}
