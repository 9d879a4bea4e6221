/*
 * Closes the content screen and opens the product page for bookId; ProductLoadCallback caches the
 * product detail before posting this.
 */
package com.telsario.reader.yidong;

import com.telsario.reader.android.activity.ProductActivity;

class ProductOpenRunnable implements Runnable {
  final ProductLoadCallback callback;
  private final String bookId;

  ProductOpenRunnable(ProductLoadCallback callback, String bookId) {
    this.callback = callback;
    this.bookId = bookId;
  }

  @Override
  public void run() {
    callback.activity.finish();
    ProductActivity.launchProduct(callback.activity.activity, bookId);
  }
}
