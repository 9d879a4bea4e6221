/*
 * Shows a recommended book in place on ProductActivity once its detail arrives. The loading
 * dialog, the progress posting and the progress bar are stopped whatever the result. On success
 * productId becomes the new id, and the book and its category's recommendations are loaded.
 */
package com.telsario.reader.android.activity;

import android.content.Context;
import android.view.View;

import com.telsario.reader.android.data.BookDetail;
import com.telsario.reader.android.helper.RecommendHelper;
import com.telsario.reader.android.net.callback.BookConfigCallback;
import com.telsario.reader.android.util.AppUtils;

/** The detail of a recommended book: the page shows it in place and the simulated progress stops. */
class ChapterDetailCallback implements BookConfigCallback {
	final ProductActivity activity;
	private final String id;

	ChapterDetailCallback(ProductActivity activity, String id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	public void onResult(BookDetail book, boolean error) {
		AppUtils.dismissLoading(activity);
		// These steps run before the finishing check, so they happen on failure and on a closing
		// screen alike.
		activity.postProgress(200, 0);
		activity.loadProgressBar.setVisibility(View.GONE);
		if (activity.isFinishing()) {
			return;
		}
		if (book == null || error) {
			AppUtils.showToast(activity, "加载失败，请重试");
			return;
		}
		// productId changes only on success, so a failed load leaves the page on the book it was
		// showing.
		activity.productId = id;
		activity.showProduct(book);
		// The preferences are opened once and kept for later recommendation loads.
		if (activity.recommendPrefs == null) {
			activity.recommendPrefs = activity.getSharedPreferences("recommend_state_pre", Context.MODE_PRIVATE);
		}
		activity.recommendState = activity.recommendPrefs.getInt(
				RecommendHelper.getRecommendStateKey(book.categoryId), 1);
		activity.loadRecommendations(book.categoryId, book.bookId);
	}
}
