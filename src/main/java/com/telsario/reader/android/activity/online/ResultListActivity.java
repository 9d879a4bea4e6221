package com.telsario.reader.android.activity.online;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.activity.BaseActivity;
import com.telsario.reader.android.adapter.RankAdapter;
import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.net.request.BookListRequest;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.widget.PullRefreshLayout;

/**
 * A ranked, paged book list titled by the extra "TITLE": pages of 20 load as the list is scrolled
 * to its end; a row opens its book.
 */
public class ResultListActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener {

	Activity context;
	RankAdapter adapter;
	ResultListData listData = new ResultListData();
	boolean clicked;
	ListView listView;
	View footerView;
	View contentLayout;
	View loadingView;
	PullRefreshLayout refreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_online_list, true, false);
		String title = getIntent().getStringExtra("TITLE");
		tvTitle.setText(title);
		refreshLayout = (PullRefreshLayout) findViewById(R.id.online_refresh);
		refreshLayout.setOnRefreshListener(this);
		contentLayout = refreshLayout;
		loadingView = findViewById(R.id.online_loading);
		listView = (ListView) findViewById(R.id.online_list);
		TextView header = (TextView) getLayoutInflater().inflate(R.layout.result_list_header, listView, false);
		header.setText(title);
		listView.addHeaderView(header, null, false);
		footerView = getLayoutInflater().inflate(R.layout.list_footer, listView, false);
		listView.addFooterView(footerView, null, false);
		adapter = new RankAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ResultItemClickListener(this));
		listView.setOnScrollListener(new ResultScrollListener(this));
		contentLayout.setVisibility(View.GONE);
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		clicked = false;
		AppUtils.dismissProgress();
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
			return;
		}
		listData.setLoading(true);
		footerView.setVisibility(View.VISIBLE);
		new BookListRequest().request(UrlConstants.RANK_URL, "", listData.nextPage(), ResultListData.PAGE_SIZE,
				new ResultLoadCallback(this));
	}
}
