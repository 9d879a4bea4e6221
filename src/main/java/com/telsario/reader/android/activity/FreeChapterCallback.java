/*
 * Ends the opening of a free book. updateProgress is called and the loading dialog closed. A
 * failure resets the bar and toasts. Success fills the bar, caches the book on ProductActivity and
 * opens its page.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.BookDetail;
import com.telsario.reader.android.net.callback.BookConfigCallback;
import com.telsario.reader.android.util.AppUtils;

/** The free book's detail came: the progress completes and the book's detail page opens with it. */
class FreeChapterCallback implements BookConfigCallback {
	final FreeActivity activity;
	private final String bookId;

	FreeChapterCallback(FreeActivity activity, String bookId) {
		this.activity = activity;
		this.bookId = bookId;
	}

	@Override
	public void onResult(BookDetail book, boolean error) {
		activity.updateProgress(200, 0);
		AppUtils.dismissLoading(activity);
		if (book == null || error) {
			activity.progressBar.setProgress(0);
			AppUtils.showToast(activity, "加载失败，请重试");
			return;
		}
		// The bar is set to 100 before the product screen opens, so it shows full on success.
		activity.progressBar.setProgress(100);
		// the detail page shows the cached book without asking again
		ProductActivity.cachedProduct = book;
		ProductActivity.launchProduct(activity, bookId);
	}
}
