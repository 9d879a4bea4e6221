/*
 * Builds the boys' channel on the shared banner-channel screen. onCreate hands setUpChannel the
 * title, the boys' header layout and this channel's two listeners. The load methods send the
 * book-city request and the "boy" banner request, each with a callback that keeps this activity. A
 * loaded list goes straight to the adapter in showData.
 */
package com.telsario.reader.android.activity.online;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.telsario.reader.android.R;
import com.telsario.reader.android.net.request.BannerRequest;
import com.telsario.reader.android.net.request.BookCityRequest;

import java.util.List;

/**
 * The boys' channel of the book city: auto-switching banners, four category tiles and the boys'
 * book list, with pull-to-refresh.
 */
public class BoyOnlineActivity extends BannerChannelActivity {

	List bannerViews;
	Handler bannerHandler = new BoyOnlineHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpChannel("男生频道", R.layout.online_header_boy, new BoyEmptyClickListener(this), new BoyOnlineClickListener(this));
	}

	@Override
	public void onRefresh() {
		// new Handler() binds to the calling thread's looper, so the refresh task runs after the
		// current event finishes rather than inside the pull callback.
		new Handler().post(new BoyRefreshTask(this));
	}

	void loadData() {
		new BookCityRequest().request(new BoyDataLoadCallback(this));
	}

	void loadBanners() {
		new BannerRequest().request("boy", new BoyBannerLoadCallback(this));
	}

	View.OnClickListener newAdClickListener() {
		return new BoyAdClickListener(this);
	}

	Runnable newSwitchTask() {
		return new BoyBannerSwitchTask(this);
	}

	/** The loaded list is shown at once. */
	void showData(List list) {
		adapter.setItems(list);
		loadingView.setVisibility(View.GONE);
	}
}
