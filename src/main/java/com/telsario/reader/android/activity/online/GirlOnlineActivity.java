/*
 * Builds the girls' channel the same way as the boys' one, with the "girl" banner set and its own
 * listeners and callbacks. Unlike that channel, showData does not touch the adapter. It parks the
 * list in tempList and sends message 0 to handler, which handles it later on the looper it was
 * created on.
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
 * The girls' channel of the book city: auto-switching banners, four category tiles and the girls'
 * book list, with pull-to-refresh. A loaded list reaches the adapter through the message handler.
 */
public class GirlOnlineActivity extends BannerChannelActivity {

	Handler bannerHandler = new GirlBannerHandler(this);
	Handler handler = new GirlMessageHandler(this);
	int loadedCount;
	int failedCount;
	List tempList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpChannel("女生频道", R.layout.online_header_girl, new GirlEmptyClickListener(this), new GirlCategoryClickListener(this));
	}

	@Override
	public void onRefresh() {
		new Handler().post(new GirlRefreshTask(this));
	}

	void loadData() {
		new BookCityRequest().request(new GirlDataLoadCallback(this));
	}

	void loadBanners() {
		new BannerRequest().request("girl", new GirlBannerLoadCallback(this));
	}

	View.OnClickListener newAdClickListener() {
		return new GirlAdClickListener(this);
	}

	Runnable newSwitchTask() {
		return new GirlBannerSwitchTask(this);
	}

	/** The loaded list is handed to the adapter by message 0. */
	void showData(List list) {
		// tempList must be set before the message goes out, because message 0 carries no list of
		// its own.
		tempList = list;
		handler.sendEmptyMessage(0);
	}
}
