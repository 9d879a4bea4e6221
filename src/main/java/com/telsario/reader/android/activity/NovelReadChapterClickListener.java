/*
 * Sends the offline reader to the first page of a tapped chapter by setting the shared page
 * factory's indexes and reloading it.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * A chapter tapped in the chapter list: reading goes on at its first page and the list closes.
 */
class NovelReadChapterClickListener implements AdapterView.OnItemClickListener {
	final NovelReadOffActivity activity;
	final PopupWindow popupWindow;

	NovelReadChapterClickListener(NovelReadOffActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is used directly as the chapter index, so the list must be in the
		// factory's chapter order. Reload comes after both indexes are set.
		activity.pageFactory.setChapterIndex(position);
		activity.pageFactory.setPageIndex(0);
		activity.pageFactory.reload();
		popupWindow.dismiss();
	}
}
