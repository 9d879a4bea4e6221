/*
 * Leaves this reader for the home screen. Progress is saved first, before finish tears the screen
 * down.
 */
package com.telsario.reader.android.activity;

import android.view.View;

/**
 * The shelf button of the chapter list: the progress is kept and the home screen with the shelf
 * opens in place of the reader.
 */
class NovelReadShelfClickListener implements View.OnClickListener {
	final NovelReadOffActivity activity;

	NovelReadShelfClickListener(NovelReadOffActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveReadProgress();
		HomeActivity.launch(activity);
		activity.finish();
	}
}
