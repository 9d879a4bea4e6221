/*
 * Builds a paged ranking list. onCreate places a non-selectable title header and a loading footer
 * around a RankAdapter, hides the list layout and asks for page 1. loadData takes each page number
 * from listData and sends a RANK_URL request with ResultLoadCallback. hasMore stops further
 * requests once a short page has arrived.
 */
package com.telsario.reader.android.activity.online;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.adapter.RankAdapter;
import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.net.request.BookListRequest;

/**
 * A ranked, paged book list titled by the extra "TITLE": the next page of 20 loads when the list
 * is pulled to refresh; a row opens its book.
 */
public class ResultListActivity extends OnlineListActivity {

	RankAdapter adapter;
	ResultListData listData = new ResultListData();
	boolean clicked;
	ListView listView;
	View footerView;
	View contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("TITLE");
		listView = setUpList(title);
		// contentLayout is the refresh layout itself, so hiding it hides the whole list, header
		// and footer included.
		contentLayout = refreshLayout;
		TextView header = (TextView) getLayoutInflater().inflate(R.layout.result_list_header, listView, false);
		header.setText(title);
		// The header is added with isSelectable false so it takes no taps. It is added before
		// setAdapter, which older ListView versions require.
		listView.addHeaderView(header, null, false);
		footerView = getLayoutInflater().inflate(R.layout.list_footer, listView, false);
		listView.addFooterView(footerView, null, false);
		adapter = new RankAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ResultItemClickListener(this));
		listView.setOnScrollListener(new ResultScrollListener(this));
		// The list is hidden before the first load starts.
		contentLayout.setVisibility(View.GONE);
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// clicked is cleared each time the screen shows again.
		clicked = false;
	}

	@Override
	public void onRefresh() {
		new Handler().post(new ResultRefreshTask(this));
	}

	boolean hasMore() {
		return listData.hasMore();
	}

	/** Loads the next page, when there is one. */
	void loadData() {
		if (!hasMore()) {
			// With no more pages, no request is sent and the footer is left as it is.
			return;
		}
		listData.setLoading(true);
		footerView.setVisibility(View.VISIBLE);
		new BookListRequest().request(UrlConstants.RANK_URL, "", listData.nextPage(), ResultListData.PAGE_SIZE,
				new ResultLoadCallback(this));
	}
}
