/*
 * Advances the stored read settings to the next font size, then has the activity lay out the
 * current chapter again with them.
 */
package com.telsario.reader.android.activity;

import android.view.View;

import com.telsario.reader.android.data.ReadSettings;
import com.telsario.reader.android.util.AppUtils;

/**
 * The drawer's font button: the drawer closes and the next font size (1 → 2 → 3 → 4 → 1) is saved
 * and the pages laid out again.
 */
class NovelReadFontSizeListener implements View.OnClickListener {
	final NovelReadOnlineActivity activity;

	NovelReadFontSizeListener(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.chapterListPopup.dismiss();
		ReadSettings settings = AppUtils.getReadSettings(activity);
		// The size cycles through % 4 + 1: 1→2, 3→4, 4→1. A stored 0 becomes 1.
		settings.setFontSize(settings.getFontSize() % 4 + 1);
		AppUtils.saveReadSettings(activity, settings);
		// Reload comes after the save, so the relayout reads the new size.
		activity.reloadCurrentChapter();
	}
}
