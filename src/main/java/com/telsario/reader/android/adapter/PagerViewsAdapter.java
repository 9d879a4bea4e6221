/*
 * Pages a fixed list of ready-made views in a ViewPager: instantiateItem adds the view at a
 * position to the pager and returns that same view as the page key, and destroyItem removes it
 * again.
 */
package com.telsario.reader.android.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class PagerViewsAdapter extends PagerAdapter {

	private List views;

	public PagerViewsAdapter(List views) {
		super();
		this.views = views;
	}

	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	public void finishUpdate(View container) {
	}

	public int getCount() {
		return views.size();
	}

	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		return views.get(position);
	}

	public boolean isViewFromObject(View container, Object object) {
		// True when the page view is the very object instantiateItem returned, which holds because
		// each page's key is its own view.
		return container == object;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View container) {
	}
}
