/*
 * Pages through the activity's guideViews list: the count is the list's size, and each page is the
 * view already built for it, added to the pager's container when shown and removed when dropped.
 */
package com.telsario.reader.android.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** Shows the first-run guide images, one a page. */
class GuidePagerAdapter extends PagerAdapter {

	final LoadingActivity activity;

	GuidePagerAdapter(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.guideViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = activity.guideViews.get(position);
		// The same view object is returned as the page key, which is why isViewFromObject can
		// compare by identity.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
