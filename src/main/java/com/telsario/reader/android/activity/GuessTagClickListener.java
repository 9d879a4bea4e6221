/*
 * Runs when the book list adapter reports a chosen tag: it saves that tag's position and page
 * count in the activity's shared preferences, then makes the add button clickable again and clears
 * the pending-reload flag.
 */
package com.telsario.reader.android.activity;

import android.content.SharedPreferences;

import com.telsario.reader.android.adapter.BookListAdapter;
import com.telsario.reader.android.data.TClassTag;

/**
 * The list shows a page of a tag: the tag's page and page count are kept (prefs "guess_state_pre")
 * for the next visit, and "换一批" works again.
 */
class GuessTagClickListener implements BookListAdapter.OnTagSelectedListener {
	final GuessActivity activity;

	GuessTagClickListener(GuessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTagSelected(TClassTag tag) {
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putInt(GuessActivity.positionKey(tag.name), tag.position);
		editor.putInt(GuessActivity.pageCountKey(tag.name), tag.pageCount);
		// commit writes synchronously, so the values are stored before the flags below change.
		editor.commit();
		activity.addButton.setClickable(true);
		activity.pendingReload = false;
	}
}
