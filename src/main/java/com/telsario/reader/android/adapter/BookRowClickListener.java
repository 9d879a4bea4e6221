/*
 * Carries the position a row was bound to and passes taps, with that position, to the adapter's
 * source, which decides what the tap does.
 */
package com.telsario.reader.android.adapter;

import android.view.View;

/** A tap on a BookListAdapter row: handed to the adapter's data source. */
class BookRowClickListener implements View.OnClickListener {
	final BookListAdapter adapter;
	private final int position;

	BookRowClickListener(BookListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.source.onItemClick(adapter, position);
	}
}
