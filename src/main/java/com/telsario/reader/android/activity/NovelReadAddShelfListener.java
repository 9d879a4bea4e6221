/*
 * Orders the leave-with-shelving steps: add the reading record if it is absent, close the dialog,
 * return home when needed, then finish.
 */
package com.telsario.reader.android.activity;

import android.view.View;

/**
 * "添加书架" in the leaving dialog: the book goes on the shelf, then the reader closes (opening the
 * home screen first when it was started by the loading screen).
 */
class NovelReadAddShelfListener implements View.OnClickListener {
	final NovelReadOnlineActivity activity;

	NovelReadAddShelfListener(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addReadingRecordIfAbsent();
		activity.addShelfDialog.dismiss();
		activity.returnToHomeIfLoading();
		activity.finish();
	}
}
