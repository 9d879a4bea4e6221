/*
 * Base for book city channels that have a banner header. A subclass calls setUpChannel once and
 * implements the loaders and banner factories. The banner fields are state the subclass fills and
 * advances. Auto-scroll runs on a single-thread scheduler that startAutoScroll recreates and
 * onDestroy shuts down.
 */
package com.telsario.reader.android.activity.online;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.loopj.android.image.SmartImageView;
import com.telsario.reader.android.R;
import com.telsario.reader.android.data.AdInfo;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.widget.MyViewPage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A book city channel with a header: auto-switching banners and four category tiles above the
 * channel's book list, with pull-to-refresh.
 */
abstract class BannerChannelActivity extends BookCityListActivity {

	View rootView;
	MyViewPage viewPager;
	ArrayList banners;
	/**
	 * A count of 0 keeps startAutoScroll from creating a scheduler at all.
	 */
	int bannerCount;
	int currentIndex;
	/**
	 * Non-null only while auto-scroll is running.
	 */
	private ScheduledExecutorService scheduler;

	/** Shows the list titled {@code title} under the header {@code headerLayout}, then loads banners and books. */
	void setUpChannel(String title, int headerLayout, View.OnClickListener emptyListener, View.OnClickListener tileListener) {
		ListView listView = setUpList(title);
		// Inflated against the list without attaching it, so the root gets list layout params;
		// addHeaderView attaches it.
		rootView = getLayoutInflater().inflate(headerLayout, listView, false);
		rootView.setOnClickListener(emptyListener);
		viewPager = (MyViewPage) rootView.findViewById(R.id.banner_view_page);
		rootView.findViewById(R.id.dongfang_xuanhuan).setOnClickListener(tileListener);
		rootView.findViewById(R.id.oblong_style).setOnClickListener(tileListener);
		rootView.findViewById(R.id.history_style).setOnClickListener(tileListener);
		rootView.findViewById(R.id.category_style).setOnClickListener(tileListener);
		// All five tiles share tileListener, while the header background takes emptyListener.
		rootView.findViewById(R.id.more_category).setOnClickListener(tileListener);
		// The header is added before setUpBookList sets the adapter, the order older ListView
		// versions require for headers.
		listView.addHeaderView(rootView);
		setUpBookList(listView);
		// Banners and books are loaded only after the header and adapter exist, since their
		// results fill those views.
		loadBanners();
		loadData();
	}

	@Override
	protected void onDestroy() {
		// Stopping first means the switch task no longer fires once the screen is being destroyed.
		stopAutoScroll();
		super.onDestroy();
	}

	abstract void loadData();

	abstract void loadBanners();

	/** The listener a banner view gets: a tap opens what its ad names. */
	abstract View.OnClickListener newAdClickListener();

	/** The task that moves to the next banner. */
	abstract Runnable newSwitchTask();

	/** One image view per banner, tagged with its ad; a tap opens what the ad names. */
	List createBannerViews(Context context, List banners) {
		List views = new ArrayList();
		for (Object banner : banners) {
			AdInfo ad = (AdInfo) banner;
			SmartImageView view = new SmartImageView(context);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			// default_banner is shown until the remote image arrives.
			view.setImageUrl(AppUtils.formatUrl(ad.imageUrl), Integer.valueOf(R.drawable.default_banner));
			view.setTag(ad);
			// Each view gets its own listener from newAdClickListener, and the tag tells that
			// listener which ad was tapped.
			view.setOnClickListener(newAdClickListener());
			views.add(view);
		}
		return views;
	}

	/** Moves to the next banner every 4 seconds until stopped. */
	void startAutoScroll() {
		// Any running scheduler stops first, so repeated calls never leave two timers switching
		// banners.
		stopAutoScroll();
		if (bannerCount > 0) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
			// The first switch comes 4 s after the start, then one every 4 s. The task runs on the
			// scheduler's thread, not the UI thread.
			scheduler.scheduleAtFixedRate(newSwitchTask(), 4, 4, TimeUnit.SECONDS);
		}
	}

	void stopAutoScroll() {
		if (scheduler != null) {
			// shutdownNow cancels the periodic task, and nulling the field lets the next start
			// build a fresh scheduler.
			scheduler.shutdownNow();
			scheduler = null;
		}
	}
}
