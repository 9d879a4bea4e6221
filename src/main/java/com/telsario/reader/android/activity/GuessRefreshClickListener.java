/*
 * Asks the guess screen's data source for another page of the chosen tag.
 */
package com.telsario.reader.android.activity;

import android.view.View;

import com.telsario.reader.android.data.ClassTagView;
import com.telsario.reader.android.data.TClassTag;

/**
 * "换一批": the chosen tag's next page (after the last page the first again). The button stays
 * off until the page is shown (or the screen comes back).
 */
class GuessRefreshClickListener implements View.OnClickListener {
	final GuessActivity activity;

	GuessRefreshClickListener(GuessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ClassTagView chosen = (ClassTagView) activity.tagContainer.getTag();
		// Nothing happens without a chosen tag in the container's tag, or while a reload is
		// pending.
		if (chosen == null || activity.pendingReload) {
			return;
		}
		TClassTag tag = chosen.tag;
		// position cycles through 1..pageCount. With 3 pages, 1 becomes 2 and 3 becomes 1. A
		// pageCount of 0 or less restarts at 1.
		tag.position = tag.pageCount > 0 ? tag.position % tag.pageCount + 1 : 1;
		activity.pendingReload = true;
		activity.addButton.setClickable(false);
		activity.dataSource.load(tag);
	}
}
