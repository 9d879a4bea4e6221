/*
 * Fills SearchActivity's topic grid from the recommended topics.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.adapter.MoneyGridItem;
import com.telsario.reader.android.data.ListPageInfo;
import com.telsario.reader.android.data.TClassTag;
import com.telsario.reader.android.net.request.ListLoadCallback;

import java.util.ArrayList;
import java.util.List;

/** The recommended topics: their names fill the topic grid, each cell keeping its topic's id. */
class TopicListCallback implements ListLoadCallback {
	final SearchActivity activity;

	TopicListCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List items, ListPageInfo page, boolean failed) {
		// A failed or null load leaves the grid as it was, without a message.
		if (failed || items == null) {
			return;
		}
		// The names go through wrapKeywords, so topics use the same cell type as the keyword grid.
		List names = new ArrayList();
		for (Object item : items) {
			names.add(((TClassTag) item).name);
		}
		List cells = activity.wrapKeywords(names);
		// Cell i takes the id of topic i, so the cells must match the names one for one and in the
		// same order.
		for (int i = 0; i < cells.size(); i++) {
			((MoneyGridItem) cells.get(i)).id = ((TClassTag) items.get(i)).id;
		}
		activity.moneyAdapter.setItems(cells);
	}
}
