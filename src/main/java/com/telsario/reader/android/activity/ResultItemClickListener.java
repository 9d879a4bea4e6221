/*
 * Routes a tapped row of the search list to a book page, choosing the path from the book's source
 * field.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telsario.reader.android.data.BookInfo;

/**
 * A book of the results (or of the keyword tips) opens its detail page; a China Mobile book ("cmcc")
 * opens through the read SDK's detail. The footer row has no book and does nothing.
 */
class ResultItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	ResultItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition already accounts for header and footer rows, so position maps straight
		// to the row's item. The footer yields no BookInfo, and the instanceof check drops it.
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof BookInfo)) {
			return;
		}
		BookInfo book = (BookInfo) item;
		// Books from "cmcc" are looked up by contentId, and the answer goes to the activity's
		// detailListener. Every other book opens ProductActivity by bookId.
		if ("cmcc".equals(book.source)) {
			activity.paySdk.getCmbookDetail(book.contentId, activity.detailListener);
		} else {
			ProductActivity.launchProduct(activity, book.bookId);
		}
	}
}
