/*
 * Dismisses the reader's chapter list popup when its back icon is clicked; nothing else changes.
 */
package com.telsario.reader.android.activity;

import android.view.View;

/** The back icon of the chapter drawer closes the drawer. */
class NovelReadBackListener implements View.OnClickListener {
	final NovelReadOnlineActivity activity;

	NovelReadBackListener(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.chapterListPopup.dismiss();
	}
}
