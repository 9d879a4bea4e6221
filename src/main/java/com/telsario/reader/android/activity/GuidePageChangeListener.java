/*
 * A page-change listener for the loading screen's guide pager whose three callbacks are all empty,
 * so registering it changes nothing about scrolling or page selection; it only holds the activity.
 */
package com.telsario.reader.android.activity;

import android.support.v4.view.ViewPager;

/** Follows the guide pages; the pages themselves need nothing done when they change. */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final LoadingActivity activity;

	GuidePageChangeListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
