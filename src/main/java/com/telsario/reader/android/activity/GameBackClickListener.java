/*
 * Routes the exit button to the game center's exit dialog instead of finishing at once.
 */
package com.telsario.reader.android.activity;

import android.view.View;

/** The exit button asks before leaving the game center. */
class GameBackClickListener implements View.OnClickListener {

	final GameCenterActivity activity;

	GameBackClickListener(GameCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showExitDialog();
	}
}
