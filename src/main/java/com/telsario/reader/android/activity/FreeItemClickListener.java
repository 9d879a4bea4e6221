/*
 * Turns a tap on the free list into a book load. The progress starts at 10, and the tapped book's
 * chapter list is requested.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.AdapterView;

/** A free book: its chapters are loaded (with the simulated progress) and then it opens. */
class FreeItemClickListener implements AdapterView.OnItemClickListener {
	final FreeActivity activity;

	FreeItemClickListener(FreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows count in position. With one header, position 3 is item 2, and a tap on the
		// header gives -1 and is ignored.
		int index = position - activity.listView.getHeaderViewsCount();
		if (index < 0 || index >= activity.adapter.getCount()) {
			return;
		}
		activity.updateProgress(100, 10);
		activity.loadChapterList(activity.adapter.getItemAt(index).bookId);
	}
}
