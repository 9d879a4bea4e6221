/*
 * Toggles the drawer's two lists. The chapter list's current visibility decides everything, so the
 * two lists and the title always switch together.
 */
package com.telsario.reader.android.activity;

import android.view.View;

/** The drawer's list button switches the drawer between the chapter list and the bookmark list. */
class NovelReadChapterListButtonListener implements View.OnClickListener {
	final NovelReadOnlineActivity activity;

	NovelReadChapterListButtonListener(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// If the chapter list is showing, the bookmarks are shown next, and the reverse.
		boolean showBookmarks = activity.chapterListView.getVisibility() == View.VISIBLE;
		activity.chapterListView.setVisibility(showBookmarks ? View.GONE : View.VISIBLE);
		activity.bookmarkListView.setVisibility(showBookmarks ? View.VISIBLE : View.GONE);
		// The drawer title switches to the bookmarks label or the contents label to match.
		activity.chapterTitleView.setText(showBookmarks ? "书签" : "目录");
	}
}
