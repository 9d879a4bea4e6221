/*
 * Opens a category's book list: start passes the category id and title as intent extras, and the
 * shared list base class gets the category books address and a fallback title.
 */
package com.telsario.reader.android.activity;

import android.content.Context;
import android.content.Intent;

import com.telsario.reader.android.constants.UrlConstants;

/** The books of a category, page by page. */
public class ClassDetailActivity extends BookListActivity {

	public static void start(Context context, String id, String title) {
		Intent intent = new Intent(context, ClassDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	String listPath() {
		return UrlConstants.CATEGORY_BOOKS_URL;
	}

	@Override
	String defaultTitle() {
		return "分类";
	}
}
