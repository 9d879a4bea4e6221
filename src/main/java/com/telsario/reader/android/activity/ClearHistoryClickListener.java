/*
 * Empties the stored search history, then reads it back and sets a fresh adapter on the search
 * screen's history list, so the shown words match what the manager now holds.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.ArrayAdapter;

import com.telsario.reader.android.R;
import com.telsario.reader.android.database.BookmarkManager;

/** The delete icon clears the search history. */
class ClearHistoryClickListener implements View.OnClickListener {
	final SearchActivity activity;

	ClearHistoryClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BookmarkManager.getInstance().clearSearchHistory();
		// The list is read back from the manager rather than cleared locally, so historyWords
		// holds exactly what the manager returns.
		activity.historyWords = BookmarkManager.getInstance().getSearchHistory();
		activity.historyList.setAdapter(new ArrayAdapter<String>(activity, R.layout.history_item, R.id.tv_history,
				activity.historyWords));
	}
}
