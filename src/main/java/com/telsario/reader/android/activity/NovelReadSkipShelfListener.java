/*
 * Closes the shelf dialog and the reader without adding the book. The dialog is dismissed before
 * finish so its window is not left attached to a finished activity.
 */
package com.telsario.reader.android.activity;

import android.view.View;

/**
 * "不了" in the leaving dialog: the reader closes without shelving the book (opening the home screen
 * first when it was started by the loading screen).
 */
class NovelReadSkipShelfListener implements View.OnClickListener {
	final NovelReadOnlineActivity activity;

	NovelReadSkipShelfListener(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addShelfDialog.dismiss();
		activity.returnToHomeIfLoading();
		activity.finish();
	}
}
