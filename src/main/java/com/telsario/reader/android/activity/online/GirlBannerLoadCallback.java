/*
 * Turns loaded banners into the girl page carousel: it copies them onto the activity, sizes the
 * pager to 150 dp, builds one page view and one indicator dot per banner, starts auto scrolling,
 * then attaches the page and touch listeners that keep the dot and scrolling state in step. An
 * empty list hides the pager and zeroes its height; a null list or failed load leaves everything
 * as it was.
 */
package com.telsario.reader.android.activity.online;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsario.reader.android.R;
import com.telsario.reader.android.adapter.PagerViewsAdapter;
import com.telsario.reader.android.net.request.BannerLoadCallback;
import com.telsario.reader.android.widget.MyViewPage;

import java.util.ArrayList;
import java.util.List;

class GirlBannerLoadCallback implements BannerLoadCallback
{

	final GirlOnlineActivity activity;

	GirlBannerLoadCallback(GirlOnlineActivity activity){
		this.activity = activity;
	}

	@Override
	public void onBannersLoaded(ArrayList loadedBanners, boolean failed)
	{
		if (loadedBanners != null&&!failed)
		{
			// The pager view is looked up on the first load and reused afterwards.
			if (activity.viewPager == null)
				activity.viewPager = (MyViewPage)activity.rootView.findViewById(R.id.banner_view_page);
			activity.banners = new ArrayList();
			activity.banners.clear();
			activity.banners.addAll(loadedBanners);
			if (activity.banners.size() > 0)
			{
				activity.rootView.findViewById(R.id.banner_view_page).setVisibility(View.VISIBLE);
				// 150 dp in pixels: on a screen with density 3.0 this is 150 * 3.0 = 450 px.
				activity.viewPager.getLayoutParams().height = (int)(150F * activity.context.getResources().getDisplayMetrics().density);
				List list = activity.createBannerViews(activity.context, activity.banners);
				// The views live only in this local list and the adapter; bannerCount, which the
				// switch task uses as its modulus, keeps its old value when no view is made.
				if (list != null && list.size() > 0)
					activity.bannerCount = list.size();
				activity.startAutoScroll();
				PagerViewsAdapter pagerAdapter = new PagerViewsAdapter(list);
				activity.viewPager.setAdapter(pagerAdapter);
				LinearLayout indicatorLayout = (LinearLayout)activity.rootView.findViewById(R.id.banner_indicator_note_texts);
				indicatorLayout.removeAllViews();
				// One params object is shared by every dot, and each dot gets
				// a 10 px left margin.
				android.widget.LinearLayout.LayoutParams dotParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// one indicator dot per banner
				for (int j = 0; j < activity.banners.size(); j++)
				{
					ImageView dot = new ImageView(activity.context);
					dot.setAdjustViewBounds(true);
					dot.setImageResource(R.drawable.hollow_circular);
					dotParams.setMargins(10, 0, 0, 0);
					indicatorLayout.addView(dot, dotParams);
				}

				// the layout's tag holds the currently highlighted dot
				indicatorLayout.setTag(indicatorLayout.getChildAt(0));
				((ImageView)indicatorLayout.getChildAt(0)).setImageResource(R.drawable.solid_circular);
				activity.viewPager.setOnPageChangeListener(new GirlBannerPageListener(this,indicatorLayout));
				activity.viewPager.setOnTouchListener(new GirlBannerTouchListener(this));
			} else
			{
				activity.rootView.findViewById(R.id.banner_view_page).setVisibility(View.GONE);
				(activity.viewPager.getLayoutParams()).height=0;
			}
		}
	}
}
