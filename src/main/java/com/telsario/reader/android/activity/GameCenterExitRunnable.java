/*
 * Shows the exit dialog when run, unless the activity is already finishing, so no dialog opens on
 * a closing screen.
 */
package com.telsario.reader.android.activity;

/** The page's game.exit(): asks before leaving, on the main thread. */
class GameCenterExitRunnable implements Runnable {

	final GameCenterActivity activity;

	GameCenterExitRunnable(GameCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.showExitDialog();
		}
	}
}
