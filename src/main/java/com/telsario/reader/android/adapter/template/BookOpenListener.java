/*
 * A click listener fixed to one book at construction; each tap hands that book and the activity to
 * AppUtils.openBook. RowSupport therefore makes a new one for every entry it builds.
 */
package com.telsario.reader.android.adapter.template;

import android.app.Activity;
import android.view.View;

import com.telsario.reader.android.data.BookInfo;
import com.telsario.reader.android.util.AppUtils;

/** A book entry of a row opens its book. */
class BookOpenListener implements View.OnClickListener {

	final Activity activity;
	private final BookInfo book;

	BookOpenListener(Activity activity, BookInfo book) {
		this.activity = activity;
		this.book = book;
	}

	@Override
	public void onClick(View v) {
		AppUtils.openBook(activity, book);
	}
}
