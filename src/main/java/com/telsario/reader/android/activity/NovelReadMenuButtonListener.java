/*
 * Opens the online reader's settings popup through showChapterMenu.
 */
package com.telsario.reader.android.activity;

import android.view.View;

/** The reader's menu button opens the settings popup. */
class NovelReadMenuButtonListener implements View.OnClickListener {
	final NovelReadOnlineActivity activity;

	NovelReadMenuButtonListener(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showChapterMenu(activity.activity);
	}
}
