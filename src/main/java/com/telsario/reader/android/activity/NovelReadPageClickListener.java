/*
 * Decides a page tap's action from the touch x position, read from the view's tag, and the view
 * width. It then turns a page in the page factory or toggles the settings popup.
 */
package com.telsario.reader.android.activity;

import android.view.View;

/**
 * A tap on a page, by where it was touched: the left third turns back a page, the right third
 * forward (past either end of the chapter into the next or previous one), the middle opens the
 * settings popup, or closes it when it is open.
 */
class NovelReadPageClickListener implements View.OnClickListener {
	final NovelReadOnlineActivity activity;

	NovelReadPageClickListener(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.pageFactory == null) {
			return;
		}
		// With no Float tag the tap counts as the middle, so it toggles the menu.
		float x = v.getTag() instanceof Float ? ((Float) v.getTag()).floatValue() : v.getWidth() / 2f;
		// A view with zero width falls back to the screen width.
		int width = v.getWidth() > 0 ? v.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
		// With width 900, x below 300 goes back and above 600 goes forward; 300 to 600 toggles the
		// menu.
		if (x < width / 3f) {
			activity.pageFactory.previousPage();
		} else if (x > width * 2 / 3f) {
			activity.pageFactory.nextPage();
		} else if (activity.chapterMenuWindow != null && activity.chapterMenuWindow.isShowing()) {
			activity.chapterMenuWindow.dismiss();
		} else {
			activity.showChapterMenu(activity.activity);
		}
	}
}
