/*
 * Opens the book of the tapped row in a book list screen.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telsario.reader.android.util.AppUtils;

/** A row of a book list screen opens its book. */
class BookListItemClickListener implements AdapterView.OnItemClickListener {

	final BookListActivity activity;

	BookListItemClickListener(BookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or beyond the adapter's count belong to the footer, so a tap there is
		// skipped.
		if (position < activity.adapter.getCount()) {
			AppUtils.openBook(activity, activity.adapter.getItemAt(position));
		}
	}
}
