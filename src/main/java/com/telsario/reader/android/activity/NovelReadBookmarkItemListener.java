/*
 * Opens a tapped bookmark in the online reader. It reads the bookmark from the activity's adapter
 * and hands its parsed chapter and page to NovelReadPageTouchListener.openChapter. That same path
 * is used for chapter taps and chapter turns.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telsario.reader.android.data.BookDigest;

import java.util.List;

/**
 * A bookmark tapped in the drawer's bookmark list: reading goes on at its chapter and page and the
 * drawer closes. The drawer hands over its chapter list too, which the bookmark does not need.
 */
class NovelReadBookmarkItemListener implements AdapterView.OnItemClickListener {
	final NovelReadOnlineActivity activity;
	final List chapters;

	NovelReadBookmarkItemListener(NovelReadOnlineActivity activity, List chapters) {
		this.activity = activity;
		this.chapters = chapters;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BookDigest bookmark = activity.bookmarkAdapter.getBookmark(position);
		// The drawer closes before the chapter opens, so it is gone even if parsing the indexes
		// below throws.
		activity.chapterListPopup.dismiss();
		// openChapter records a readable chapter being left, then sets both indexes and calls
		// loadChapterData.
		NovelReadPageTouchListener.openChapter(activity, Integer.parseInt(bookmark.chapterIndex),
				Integer.parseInt(bookmark.pageIndex));
	}
}
