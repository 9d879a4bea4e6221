/*
 * Dismisses the folder screen's shared dialog field and leaves the selection and the list
 * unchanged.
 */
package com.telsario.reader.android.activity;

import android.view.View;

/** The delete dialog's cancel button: closes the dialog. */
class DeleteCancelClickListener implements View.OnClickListener {
	final FolderBookActivity activity;

	DeleteCancelClickListener(FolderBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
