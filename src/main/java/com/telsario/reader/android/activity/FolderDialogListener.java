/*
 * Holds the folder screen for dialog callbacks and adds no handling of its own.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.window.DialogListener;

/** The folder page's popup dialog listener. */
class FolderDialogListener implements DialogListener {
	final FolderBookActivity activity;

	FolderDialogListener(FolderBookActivity activity) {
		this.activity = activity;
	}
}
