/*
 * Feeds the help pager a fixed PAGE_COUNT pages, creating each page's fragment from its position;
 * the activity reference is stored but not read here.
 */
package com.telsario.reader.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The help pages, one HelpPageFragment per page. */
class HelpPagerAdapter extends FragmentPagerAdapter {

	final HelpActivity activity;

	HelpPagerAdapter(HelpActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return HelpPageFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return HelpPageFragment.PAGE_COUNT;
	}
}
