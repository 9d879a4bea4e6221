/*
 * Opens the reader for a search result's book when clicked, provided the network check passes.
 */
package com.telsario.reader.android.adapter;

import android.view.View;

import com.telsario.reader.android.data.BookInfo;
import com.telsario.reader.android.util.AppUtils;

class ItemClickListener implements View.OnClickListener {
	
	final SearchResultAdapter adapter;
	private final BookViewHolder holder;
	
	ItemClickListener(SearchResultAdapter adapter, BookViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View view) {
		 
		holder.actionButton.setClickable(false);
		if (AppUtils.checkNetwork(adapter.context)) {
			// The clicked view's tag must hold the row position as a string, or parseInt throws.
			BookInfo book = adapter.getItemAt(Integer.parseInt(view.getTag().toString()));
			AppUtils.openReader(adapter.context, 0, book.bookId, "HomeActivity");
		}
		holder.actionButton.setClickable(true);
	}
}
