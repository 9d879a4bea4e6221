/*
 * Clears the page's popup reference on dismissal, so popupWindow goes back to null once the folder
 * popup is closed.
 */
package com.telsario.reader.android.activity;

import android.widget.PopupWindow;

/** The folder list popup was closed: the page no longer holds it. */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	final FolderBookActivity activity;

	PopupDismissListener(FolderBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.popupWindow = null;
	}
}
