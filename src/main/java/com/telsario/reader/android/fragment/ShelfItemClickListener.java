/*
 * Handles a tap on the shelf by taking the entry at the tapped position from
 * BooksFragment.entries, the same list ShelfAdapter draws, so the position picks the row that was
 * shown.
 */
package com.telsario.reader.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telsario.reader.android.activity.FolderBookActivity;
import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.data.FolderItem;

/** A tap on the shelf: a folder opens its page, a book its reader. */
class ShelfItemClickListener implements AdapterView.OnItemClickListener {
	final BooksFragment fragment;

	ShelfItemClickListener(BooksFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = fragment.entries.get(position);
		if (item instanceof FolderItem) {
			FolderItem folder = (FolderItem) item;
			Intent intent = new Intent(fragment.getActivity(), FolderBookActivity.class);
			// The folder id travels as a string under "fid", the same string form ShelfAdapter
			// passes to getFolderBooks.
			intent.putExtra("fid", String.valueOf(folder.getId()));
			intent.putExtra("fname", folder.getName());
			fragment.startActivity(intent);
		} else {
			BooksFragment.openBook(fragment.getActivity(), (Book) item);
		}
	}
}
