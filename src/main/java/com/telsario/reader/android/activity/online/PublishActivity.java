package com.telsario.reader.android.activity.online;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.activity.BaseActivity;
import com.telsario.reader.android.adapter.SimpleListAdapter;
import com.telsario.reader.android.net.request.BookCityRequest;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/** The publishing channel of the book city: the published books, with pull-to-refresh. */
public class PublishActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener {

	Activity context;
	Handler handler = new PublishMessageHandler(this);
	List dataList = new ArrayList();
	List tempList;
	SimpleListAdapter adapter;
	PullRefreshLayout refreshLayout;
	View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_online_list, true, false);
		tvTitle.setText("出版频道");
		refreshLayout = (PullRefreshLayout) findViewById(R.id.online_refresh);
		refreshLayout.setOnRefreshListener(this);
		loadingView = findViewById(R.id.online_loading);
		ListView listView = (ListView) findViewById(R.id.online_list);
		adapter = new SimpleListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnlineBookClickListener(this, adapter));
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.dismissProgress();
	}

	@Override
	public void onRefresh() {
		new Handler().post(new PublishRefreshTask(this));
	}

	void loadData() {
		new BookCityRequest().request(new PublishDataLoadCallback(this));
	}

	/** The loaded list replaces the kept one and is handed to the adapter by message 0. */
	void fillData(List source, List target) {
		target.clear();
		if (source != null) {
			target.addAll(source);
		}
		tempList = target;
		handler.sendEmptyMessage(0);
	}
}
