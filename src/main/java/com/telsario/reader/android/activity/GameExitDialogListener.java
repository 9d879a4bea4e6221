/*
 * Finishes the game center for any dialog button it is attached to, since which is never checked.
 */
package com.telsario.reader.android.activity;

import android.content.DialogInterface;

/** "是" in the exit question leaves the game center. */
class GameExitDialogListener implements DialogInterface.OnClickListener {

	final GameCenterActivity activity;

	GameExitDialogListener(GameCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
