/*
 * Works in a fixed order: the selected books are deleted, the folder list is refreshed, and the
 * dialog closes last.
 */
package com.telsario.reader.android.activity;

import android.view.View;

/** The delete dialog's confirm button: deletes the selected books, shows the folder anew. */
class DeleteConfirmClickListener implements View.OnClickListener {
	final FolderBookActivity activity;

	DeleteConfirmClickListener(FolderBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteSelectedBooks();
		activity.refreshBooks();
		activity.dialog.dismiss();
	}
}
