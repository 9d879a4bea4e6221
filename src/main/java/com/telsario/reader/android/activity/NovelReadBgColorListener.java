/*
 * Steps the reading colour scheme on from the stored background type, applies it and reloads the
 * current chapter so the pages redraw.
 */
package com.telsario.reader.android.activity;

import android.view.View;

import com.telsario.reader.android.util.AppUtils;

/**
 * The drawer's background button: the drawer closes and the next colour scheme (1 → 2 → 3 night
 * → 4 → 1) is applied to the pages.
 */
class NovelReadBgColorListener implements View.OnClickListener {
	final NovelReadOnlineActivity activity;

	NovelReadBgColorListener(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.chapterListPopup.dismiss();
		// Stored 4 gives 4 % 4 + 1 = 1, stored 3 gives 4; every type wraps into 1 to 4.
		int scheme = AppUtils.getReadSettings(activity).getNovelReadBgType() % 4 + 1;
		activity.applyColorScheme(scheme);
		activity.reloadCurrentChapter();
	}
}
