/*
 * Base of the book-city list screens. Subclasses call setUpList from onCreate. Only after that
 * call are refreshLayout and loadingView set, and only then do refresh pulls reach the subclass's
 * onRefresh.
 */
package com.telsario.reader.android.activity.online;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.activity.BaseActivity;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.widget.PullRefreshLayout;

/**
 * What the book city's list screens share: the list layout under a title, with pull-to-refresh and a
 * loading view; the progress dialog closes whenever the screen shows again.
 */
abstract class OnlineListActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener {

	Activity context;
	PullRefreshLayout refreshLayout;
	View loadingView;

	/** Shows the list layout titled {@code title} and returns its list. */
	ListView setUpList(String title) {
		context = this;
		setContentView(R.layout.activity_online_list, true, false);
		tvTitle.setText(title);
		refreshLayout = (PullRefreshLayout) findViewById(R.id.online_refresh);
		// Pulls are reported to this activity, so every subclass has to supply onRefresh.
		refreshLayout.setOnRefreshListener(this);
		loadingView = findViewById(R.id.online_loading);
		return (ListView) findViewById(R.id.online_list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so a progress dialog that is still shown when the user comes
		// back to this screen gets closed.
		AppUtils.dismissProgress();
	}
}
