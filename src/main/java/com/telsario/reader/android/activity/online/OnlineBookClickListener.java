/*
 * Maps a tapped list position to a book of the adapter and opens that book with AppUtils.openBook.
 */
package com.telsario.reader.android.activity.online;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telsario.reader.android.adapter.SimpleListAdapter;
import com.telsario.reader.android.util.AppUtils;

/** A book row of a channel list (below its header views) opens the book. */
class OnlineBookClickListener implements AdapterView.OnItemClickListener {

	final Activity activity;
	private final SimpleListAdapter adapter;

	OnlineBookClickListener(Activity activity, SimpleListAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position also counts header rows: with one header, position 3 is item 2. Taps on a
		// header or footer give an index outside the adapter and are ignored.
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (index >= 0 && index < adapter.getCount()) {
			AppUtils.openBook(activity, adapter.getItemAt(index));
		}
	}
}
