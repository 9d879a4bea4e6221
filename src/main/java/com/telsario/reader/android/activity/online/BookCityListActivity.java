/*
 * Middle layer for book city channels. It sets up the row adapter and the row click handling. Each
 * load replaces the kept list, and then the subclass renders it.
 */
package com.telsario.reader.android.activity.online;

import android.widget.ListView;

import com.telsario.reader.android.adapter.SimpleListAdapter;

import java.util.ArrayList;
import java.util.List;

/** A book city channel: its part of the book city data as a list; a row opens its book. */
abstract class BookCityListActivity extends OnlineListActivity {

	List dataList = new ArrayList();
	SimpleListAdapter adapter;

	void setUpBookList(ListView listView) {
		adapter = new SimpleListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnlineBookClickListener(this, adapter));
	}

	/** The loaded list replaces the kept one and is shown. */
	void fillData(List source, List target) {
		// A null source still clears the kept list and calls showData, so the channel shows empty
		// instead of stale rows.
		target.clear();
		if (source != null) {
			target.addAll(source);
		}
		showData(target);
	}

	/** Shows the kept list. */
	abstract void showData(List list);
}
