/*
 * Builds the move-to-folder menu for a long-pressed book from the user's current folders and
 * appends one extra item after them. The listener it installs gets that same folders list, so it
 * can map a chosen index back to a folder.
 */
package com.telsario.reader.android.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.data.FolderItem;
import com.telsario.reader.android.database.BookmarkManager;

import java.util.List;

/** A long press on a shelf book: pick the folder to move it into, or make a new one. */
class ShelfItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final BooksFragment fragment;

	ShelfItemLongClickListener(BooksFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = fragment.entries.get(position);
		// Folder rows return false, which leaves the long press unhandled and shows no menu.
		if (!(item instanceof Book)) {
			return false;
		}
		List<FolderItem> folders = BookmarkManager.getInstance().getFolders(BooksFragment.userId());
		// The array is one slot longer than the folder list. Indices 0 to n-1 are the folders in
		// order and index n is the new-folder item, so two folders give three items with the
		// new-folder item at 2.
		String[] names = new String[folders.size() + 1];
		for (int i = 0; i < folders.size(); i++) {
			names[i] = folders.get(i).getName();
		}
		names[folders.size()] = "新建分组";
		new AlertDialog.Builder(fragment.getActivity()).setTitle("移动到分组")
				.setItems(names, new ShelfMoveClickListener(fragment, (Book) item, folders)).show();
		return true;
	}
}
