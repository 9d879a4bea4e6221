/*
 * A BookListActivity set up for monthly packages: start passes the package id as the id extra, and
 * the overrides give the list URL and the fallback title.
 */
package com.telsario.reader.android.activity;

import android.content.Context;
import android.content.Intent;

import com.telsario.reader.android.constants.UrlConstants;

/** The books of a monthly package, page by page. */
public class MonthlyDetailActivity extends BookListActivity {

	public static void start(Context context, String id) {
		Intent intent = new Intent(context, MonthlyDetailActivity.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	@Override
	String listPath() {
		return UrlConstants.MONTHLY_BOOKS_URL;
	}

	@Override
	String defaultTitle() {
		return "包月";
	}
}
