/*
 * Mirrors the selected pager page in the indicator row: on each selection it saves the index on
 * the activity, clears the dot held in the layout's tag, fills the dot at the new position and
 * stores that dot as the new tag.
 */
package com.telsario.reader.android.activity.online;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsario.reader.android.R;

class GirlBannerPageListener implements ViewPager.OnPageChangeListener
{

	private final LinearLayout indicatorLayout;
	final GirlBannerLoadCallback owner;

	GirlBannerPageListener(GirlBannerLoadCallback owner, LinearLayout indicatorLayout){
		this.owner = owner;
		this.indicatorLayout = indicatorLayout;
	}

	public void onPageScrollStateChanged(int state)
	{
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	public void onPageSelected(int position)
	{
		owner.activity.currentIndex = position;
		((ImageView)indicatorLayout.getTag()).setImageResource(R.drawable.hollow_circular);
		((ImageView)indicatorLayout.getChildAt(position)).setImageResource(R.drawable.solid_circular);
		indicatorLayout.setTag(indicatorLayout.getChildAt(position));
	}
}
