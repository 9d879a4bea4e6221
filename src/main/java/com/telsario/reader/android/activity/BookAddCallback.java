/*
 * Handles the book detail fetched when ProductActivity had no cached product. It hides the loading
 * layout and shows the book. It then reads the recommend state for the book's category from the
 * recommend_state_pre preferences and loads recommendations for it.
 */
package com.telsario.reader.android.activity;

import android.content.Context;
import android.view.View;

import com.telsario.reader.android.data.BookDetail;
import com.telsario.reader.android.helper.RecommendHelper;
import com.telsario.reader.android.net.callback.BookConfigCallback;
import com.telsario.reader.android.util.AppUtils;

/** The detail request of a page opened without a cached book: shows it as the cached path does. */
class BookAddCallback implements BookConfigCallback {
	final ProductActivity activity;

	BookAddCallback(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BookDetail book, boolean error) {
		// The loading layout is hidden before the finishing check, so it also goes away when the
		// request fails.
		activity.loadingLayout.setVisibility(View.GONE);
		if (activity.isFinishing()) {
			return;
		}
		if (book == null || error) {
			AppUtils.showToast(activity, "数据获取失败，请重试");
			return;
		}
		// The buttons answer from here on, as on the cached path.
		activity.hasCachedProduct = true;
		activity.showProduct(book);
		activity.recommendPrefs = activity.getSharedPreferences("recommend_state_pre", Context.MODE_PRIVATE);
		// The state defaults to 1 when no value is stored under this category's key.
		activity.recommendState = activity.recommendPrefs.getInt(
				RecommendHelper.getRecommendStateKey(book.categoryId), 1);
		activity.loadRecommendations(book.categoryId, book.bookId);
	}
}
