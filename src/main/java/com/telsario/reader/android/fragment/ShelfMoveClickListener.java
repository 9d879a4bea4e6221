/*
 * Acts on the index picked in the move menu. It either moves the book at once or opens a second
 * dialog whose confirm step is handled by ShelfNewFolderClickListener.
 */
package com.telsario.reader.android.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.data.FolderItem;
import com.telsario.reader.android.database.BookmarkManager;

import java.util.List;

/** The folder picked for a shelf book: moves it there; the last entry asks a name for a new folder. */
class ShelfMoveClickListener implements DialogInterface.OnClickListener {
	final BooksFragment fragment;
	/**
	 * The folders list is the one captured when the menu opened, so its indices line up with the
	 * menu items.
	 */
	private final Book book;
	private final List<FolderItem> folders;

	ShelfMoveClickListener(BooksFragment fragment, Book book, List<FolderItem> folders) {
		this.fragment = fragment;
		this.book = book;
		this.folders = folders;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the index equal to folders.size() is the appended new-folder item; with two
		// folders, 0 and 1 move the book and 2 asks for a name.
		if (which < folders.size()) {
			BookmarkManager.getInstance().moveShelfBook(BooksFragment.shelfId(book), folders.get(which).getId(), BooksFragment.userId());
			// The reload comes after the database move so that the shelf reflects it.
			fragment.reload();
		} else {
			EditText nameEdit = new EditText(fragment.getActivity());
			// The cancel button has no listener and only closes the dialog.
			new AlertDialog.Builder(fragment.getActivity()).setTitle("新建分组").setView(nameEdit)
					.setPositiveButton("确定", new ShelfNewFolderClickListener(fragment, book, nameEdit))
					.setNegativeButton("取消", null).show();
		}
	}
}
