/*
 * Runnable holding a ProductLoadCallback; its run method has an empty body.
 */
package com.telsario.reader.yidong;

class EmptyDelayRunnable implements Runnable {
  final ProductLoadCallback callback;

  EmptyDelayRunnable(ProductLoadCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {}
}
