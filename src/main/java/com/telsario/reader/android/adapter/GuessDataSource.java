/*
 * Loads one page of guess-you-like books for a tag and feeds it to the attached adapter through
 * GuessPageCallback. attach must already have run, and BookListAdapter's constructor does that.
 * load records the tag in current before asking, so only the answer to the newest request is
 * shown.
 */
package com.telsario.reader.android.adapter;

import android.text.TextUtils;

import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.activity.GuessActivity;
import com.telsario.reader.android.activity.ProductActivity;
import com.telsario.reader.android.data.BookInfo;
import com.telsario.reader.android.data.TClassTag;
import com.telsario.reader.android.net.api.GuessListRequest;
import com.telsario.reader.android.util.AppUtils;

/**
 * The guess-you-like books: the page tag.position of the tag's guess category (the tag's name is a
 * category id, mapped by GuessActivity.mapCategoryCode; the placeholder tag gets the default code).
 * A tapped book opens its detail page.
 */
public class GuessDataSource implements BookListAdapter.DataSource {
	final ReaderApplication app;
	BookListAdapter adapter;
	/** The tag whose page was asked for last: answers for other tags are dropped. */
	TClassTag current;

	public GuessDataSource(ReaderApplication app) {
		this.app = app;
	}

	@Override
	public void attach(BookListAdapter adapter) {
		this.adapter = adapter;
	}

	public void load(TClassTag tag) {
		current = tag;
		// A name that is empty or not all digits gives index 0. For example, "12" maps category 12
		// and "abc" maps category 0. A digit string too large for an int makes parseInt throw.
		int index = 0;
		if (!TextUtils.isEmpty(tag.name) && TextUtils.isDigitsOnly(tag.name)) {
			index = Integer.parseInt(tag.name);
		}
		GuessListRequest.getInstance().request(GuessActivity.mapCategoryCode(index), tag.position, "10",
				new GuessPageCallback(this, tag), AppUtils.isNetworkAvailable(app));
	}

	@Override
	public void onItemClick(BookListAdapter adapter, int position) {
		BookInfo book = (BookInfo) adapter.getItem(position);
		ProductActivity.launchProduct(adapter.activity, book.bookId);
	}
}
