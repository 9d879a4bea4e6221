/*
 * Takes the result of a product-detail request. It always hides the loading layout, then stops if
 * the screen is finishing. A failed load shows an error toast, and a delisted book shows a
 * delisted toast. Otherwise the detail is cached on ProductActivity, and ProductOpenRunnable runs
 * 100 ms later to close this screen and open the product page.
 */
package com.telsario.reader.yidong;

import android.os.Handler;
import android.view.View;

import com.telsario.reader.android.activity.ProductActivity;
import com.telsario.reader.android.data.BookDetail;
import com.telsario.reader.android.net.callback.BookConfigCallback;
import com.telsario.reader.android.util.AppUtils;

/** Product load callback */
class ProductLoadCallback implements BookConfigCallback {
  final ContentInfoActivity activity;
  private final String bookId;

  ProductLoadCallback(ContentInfoActivity activity, String bookId) {
    this.activity = activity;
    this.bookId = bookId;
  }

  @Override
  public void onResult(BookDetail book, boolean error) {
    // Hidden before the finishing check, so the layout goes away even when nothing else happens.
    activity.loadingLayout.setVisibility(View.GONE);
    if (activity.activity.isFinishing()) return;
    new Handler().postDelayed(new EmptyDelayRunnable(this), 150);
    if (book == null || error) {
      AppUtils.showToast(activity.activity, "数据获取失败，请重试");
    } else {
      // shelfState "0" is the case the toast calls delisted; any other value opens the product.
      if (book.shelfState.equals("0")) {
        AppUtils.showToast(activity.activity, "抱歉，该书籍已下架！");
      } else {
        // The detail is cached before the delayed launch, so the product page can read it when it
        // starts.
        ProductActivity.cachedProduct = book;
        new Handler().postDelayed(new ProductOpenRunnable(this, bookId), 100);
      }
    }
  }
}
