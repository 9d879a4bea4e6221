/*
 * Opens the online reader at the tapped catalog chapter for ProductActivity's current product,
 * after closing the popup that holds the list.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.telsario.reader.android.data.BookChapter;
import com.telsario.reader.android.util.AppUtils;

import java.util.List;

/** A chapter of the catalog popup: the popup closes and the online reader opens at that chapter. */
class ChapterItemClickListener implements AdapterView.OnItemClickListener {
	final ProductActivity activity;
	private final List<BookChapter> chapters;
	private final PopupWindow popup;

	ChapterItemClickListener(ProductActivity activity, List<BookChapter> chapters, PopupWindow popup) {
		this.activity = activity;
		this.chapters = chapters;
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismissed before the reader opens. position indexes the list given to this listener, so
		// it must be the same list the popup shows.
		popup.dismiss();
		// The catalog's index is the reader's 0-based chapter index.
		AppUtils.openReader(activity, Integer.parseInt(chapters.get(position).getIndex()), activity.productId,
				"popupWindowList");
	}
}
