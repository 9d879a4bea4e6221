package com.telsario.reader.android.activity.online;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.loopj.android.image.SmartImageView;
import com.telsario.reader.android.R;
import com.telsario.reader.android.activity.BaseActivity;
import com.telsario.reader.android.adapter.SimpleListAdapter;
import com.telsario.reader.android.data.AdInfo;
import com.telsario.reader.android.net.request.BannerRequest;
import com.telsario.reader.android.net.request.BookCityRequest;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.widget.MyViewPage;
import com.telsario.reader.android.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The boys' channel of the book city: auto-switching banners, four category tiles and the boys'
 * book list, with pull-to-refresh.
 */
public class BoyOnlineActiv extends BaseActivity implements PullRefreshLayout.OnRefreshListener {

	Activity context;
	View rootView;
	MyViewPage viewPager;
	ArrayList banners;
	List bannerViews;
	int bannerCount;
	int currentIndex;
	Handler bannerHandler = new BoyOnlineHandler(this);
	List dataList = new ArrayList();
	SimpleListAdapter adapter;
	PullRefreshLayout refreshLayout;
	View loadingView;
	private ScheduledExecutorService scheduler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_online_list, true, false);
		tvTitle.setText("男生频道");
		refreshLayout = (PullRefreshLayout) findViewById(R.id.online_refresh);
		refreshLayout.setOnRefreshListener(this);
		loadingView = findViewById(R.id.online_loading);
		ListView listView = (ListView) findViewById(R.id.online_list);
		rootView = getLayoutInflater().inflate(R.layout.online_header_boy, listView, false);
		rootView.setOnClickListener(new BoyEmptyClickListener(this));
		viewPager = (MyViewPage) rootView.findViewById(R.id.banner_view_page);
		BoyOnlineClickListener tileListener = new BoyOnlineClickListener(this);
		rootView.findViewById(R.id.dongfang_xuanhuan).setOnClickListener(tileListener);
		rootView.findViewById(R.id.oblong_style).setOnClickListener(tileListener);
		rootView.findViewById(R.id.history_style).setOnClickListener(tileListener);
		rootView.findViewById(R.id.category_style).setOnClickListener(tileListener);
		rootView.findViewById(R.id.more_category).setOnClickListener(tileListener);
		listView.addHeaderView(rootView);
		adapter = new SimpleListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnlineBookClickListener(this, adapter));
		loadBanners();
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.dismissProgress();
	}

	@Override
	protected void onDestroy() {
		stopAutoScroll();
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		new Handler().post(new BoyRefreshTask(this));
	}

	void loadData() {
		new BookCityRequest().request(new BoyDataLoadCallback(this));
	}

	void loadBanners() {
		new BannerRequest().request("boy", new BoyBannerLoadCallback(this));
	}

	/** One image view per banner, tagged with its ad; a tap opens what the ad names. */
	List createBannerViews(Context context, List banners) {
		List views = new ArrayList();
		for (Object banner : banners) {
			AdInfo ad = (AdInfo) banner;
			SmartImageView view = new SmartImageView(context);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setImageUrl(AppUtils.formatUrl(ad.imageUrl), Integer.valueOf(R.drawable.default_banner));
			view.setTag(ad);
			view.setOnClickListener(new BoyAdClickListener(this));
			views.add(view);
		}
		return views;
	}

	/** The loaded list replaces the shown one. */
	void fillData(List source, List target) {
		target.clear();
		if (source != null) {
			target.addAll(source);
		}
		adapter.setItems(target);
		loadingView.setVisibility(View.GONE);
	}

	/** Moves to the next banner every 4 seconds until stopped. */
	void startAutoScroll() {
		stopAutoScroll();
		if (bannerCount > 0) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
			scheduler.scheduleAtFixedRate(new BoyBannerSwitchTask(this), 4, 4, TimeUnit.SECONDS);
		}
	}

	void stopAutoScroll() {
		if (scheduler != null) {
			scheduler.shutdownNow();
			scheduler = null;
		}
	}
}
