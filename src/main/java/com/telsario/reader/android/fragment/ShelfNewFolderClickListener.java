/*
 * Finishes the two-step move. It reads the EditText from the name dialog when confirm is pressed,
 * then calls BookmarkManager twice, in order.
 */
package com.telsario.reader.android.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.data.FolderItem;
import com.telsario.reader.android.database.BookmarkManager;

/** Makes the named folder and moves the shelf book into it; a blank name does nothing. */
class ShelfNewFolderClickListener implements DialogInterface.OnClickListener {
	final BooksFragment fragment;
	private final Book book;
	private final EditText nameEdit;

	ShelfNewFolderClickListener(BooksFragment fragment, Book book, EditText nameEdit) {
		this.fragment = fragment;
		this.book = book;
		this.nameEdit = nameEdit;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Trimming happens first, so a name made only of spaces counts as blank.
		String name = nameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			return;
		}
		// The folder has to exist before the move, because moveShelfBook needs the id that
		// addFolder returns.
		FolderItem folder = BookmarkManager.getInstance().addFolder(name, BooksFragment.userId());
		BookmarkManager.getInstance().moveShelfBook(BooksFragment.shelfId(book), folder.getId(), BooksFragment.userId());
		fragment.reload();
	}
}
