/*
 * Runnable holding a ContentDetailListener; its run method has an empty body.
 */
package com.telsario.reader.yidong;

class EmptyRunnable implements Runnable {
  final ContentDetailListener listener;

  EmptyRunnable(ContentDetailListener detailListener) {
    this.listener = detailListener;
  }

  @Override
  public void run() {}
}
