/*
 * Links the folder screen to its book list adapter. attach must run first, because every other
 * method uses the stored adapter. The other methods push the screen's books, its edit mode and its
 * shared selectedIds set into the adapter. The selection is cleared on refresh, on edit start and
 * on edit cancel.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.adapter.BookListAdapter;
import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.fragment.BooksFragment;

/**
 * The folder's book list: hands the loaded books to the adapter, and in edit mode a tap checks or
 * unchecks a book (its id in selectedIds); otherwise a tap opens the book.
 */
class FolderActivityCallback implements BookListAdapter.DataSource {
	final FolderBookActivity activity;
	BookListAdapter adapter;

	FolderActivityCallback(FolderBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void attach(BookListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Unlike onDataRefreshed, this keeps the current selection and edit mode as they are.
	 */
	void onDataLoaded() {
		adapter.setItems(activity.books);
	}

	/** After a delete or a move: the new list, nothing selected. */
	void onDataRefreshed() {
		activity.selectedIds.clear();
		adapter.setItems(activity.books);
		adapter.setEditMode(activity.editMode, activity.selectedIds);
	}

	void startEdit() {
		activity.selectedIds.clear();
		adapter.setEditMode(true, activity.selectedIds);
	}

	void cancelEdit() {
		activity.selectedIds.clear();
		adapter.setEditMode(false, activity.selectedIds);
	}

	@Override
	public void onItemClick(BookListAdapter adapter, int position) {
		Book book = (Book) adapter.getItem(position);
		if (activity.editMode) {
			// The selection is keyed by BooksFragment's shelf id, the same String ids that the
			// move and delete handlers read from selectedIds.
			String id = BooksFragment.shelfId(book);
			if (activity.selectedIds.contains(id)) {
				activity.selectedIds.remove(id);
			} else {
				activity.selectedIds.add(id);
			}
			// The set is passed again after every toggle, so the adapter sees the changed
			// selection.
			adapter.setEditMode(true, activity.selectedIds);
		} else {
			BooksFragment.openBook(activity, book);
		}
	}
}
