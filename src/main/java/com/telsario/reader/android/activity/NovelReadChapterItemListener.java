/*
 * Opens a tapped drawer chapter through NovelReadPageTouchListener.openChapter, the same path
 * bookmarks and chapter turns use.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/** A chapter tapped in the drawer's chapter list opens at its first page and the drawer closes. */
class NovelReadChapterItemListener implements AdapterView.OnItemClickListener {
	final NovelReadOnlineActivity activity;
	final List chapters;

	NovelReadChapterItemListener(NovelReadOnlineActivity activity, List chapters) {
		this.activity = activity;
		this.chapters = chapters;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.chapterListPopup.dismiss();
		// A position beyond the catalog list only closes the drawer.
		if (position < chapters.size()) {
			// Page 0 opens the chapter at its start, unlike a backward turn, which passes -1.
			NovelReadPageTouchListener.openChapter(activity, position, 0);
		}
	}
}
