/*
 * Handles one page of recommended books for the product screen. It cycles recommendState through
 * the pages and saves it in preferences under a key built from the category id, so the value
 * outlives the screen.
 */
package com.telsario.reader.android.activity;

import android.content.SharedPreferences;

import com.telsario.reader.android.data.BookPage;
import com.telsario.reader.android.helper.RecommendHelper;
import com.telsario.reader.android.net.callback.BookPageCallback;

/**
 * A page of recommendations: the recommend state moves on to the next page (back to 1 after the
 * last) and is kept per category, and the books are shown.
 */
class RecommendCallback implements BookPageCallback {
	final ProductActivity activity;
	private final String bookId;
	private final String categoryId;

	RecommendCallback(ProductActivity activity, String bookId, String categoryId) {
		this.activity = activity;
		this.bookId = bookId;
		this.categoryId = categoryId;
	}

	@Override
	public void onResult(BookPage page, boolean error) {
		if (error || page == null || activity.isFinishing()) {
			return;
		}
		// With pageCount 3, the state goes 1, 2, 3 and then back to 1. A state already past the
		// count also resets to 1.
		if (activity.recommendState >= page.pageCount) {
			activity.recommendState = 1;
		} else {
			activity.recommendState++;
		}
		if (activity.recommendPrefs != null) {
			SharedPreferences.Editor edit = activity.recommendPrefs.edit();
			edit.putInt(RecommendHelper.getRecommendStateKey(categoryId), activity.recommendState);
			// commit writes the preferences synchronously on the calling thread.
			edit.commit();
		}
		activity.recommendedBooks = page.books;
		activity.showMoreRecommendations();
	}
}
