/*
 * Sends the offline reader to a tapped bookmark. The bookmark comes from the activity's bookmark
 * adapter, and its string indexes are parsed and written into the shared page factory.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.telsario.reader.android.data.BookDigest;

/**
 * A bookmark tapped in the bookmark list: reading goes on at its chapter and page and the list
 * closes.
 */
class NovelReadBookmarkClickListener implements AdapterView.OnItemClickListener {
	final NovelReadOffActivity activity;
	final PopupWindow popupWindow;

	NovelReadBookmarkClickListener(NovelReadOffActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BookDigest digest = activity.bookmarkAdapter.getBookmark(position);
		// Both indexes are set before reload, so the factory lays out the new position once. A
		// non-numeric chapterIndex throws before anything changes, and the popup stays open.
		activity.pageFactory.setChapterIndex(Integer.parseInt(digest.chapterIndex));
		activity.pageFactory.setPageIndex(Integer.parseInt(digest.pageIndex));
		activity.pageFactory.reload();
		popupWindow.dismiss();
	}
}
