/*
 * Shows the published books in the shared book-city list. onCreate builds the list, hands it to
 * setUpBookList and starts the first load. A pull-to-refresh posts PublishRefreshTask.
 */
package com.telsario.reader.android.activity.online;

import android.os.Bundle;
import android.os.Handler;

import com.telsario.reader.android.net.request.BookCityRequest;

import java.util.List;

/** The publishing channel of the book city: the published books, with pull-to-refresh. */
public class PublishActivity extends BookCityListActivity {

	Handler handler = new PublishMessageHandler(this);
	List tempList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpBookList(setUpList("出版频道"));
		loadData();
	}

	@Override
	public void onRefresh() {
		new Handler().post(new PublishRefreshTask(this));
	}

	void loadData() {
		new BookCityRequest().request(new PublishDataLoadCallback(this));
	}

	/** The loaded list is handed to the adapter by message 0. */
	void showData(List list) {
		// The list waits in tempList for message 0, which carries no data of its own.
		tempList = list;
		handler.sendEmptyMessage(0);
	}
}
