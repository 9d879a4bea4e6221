/*
 * Moves every selected book to the folder picked in the popup, under the current user's id. The
 * popup then closes if it exists, and the folder list is refreshed.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telsario.reader.android.data.FolderItem;
import com.telsario.reader.android.database.BookmarkManager;

/** A folder picked in the move popup: the selected books go there (0 = the top shelf). */
class FolderItemClickListener implements AdapterView.OnItemClickListener {
	final FolderBookActivity activity;

	FolderItemClickListener(FolderBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FolderItem folder = (FolderItem) activity.folderAdapter.getItem(position);
		// Each entry is a shelf id String. An empty selection moves nothing, but the popup still
		// closes and the list still refreshes.
		for (Object bookId : activity.selectedIds) {
			BookmarkManager.getInstance().moveShelfBook((String) bookId, folder.getId(),
					activity.userAccount.getUserId());
		}
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
		activity.refreshBooks();
	}
}
