/*
 * Passes the checked tab's id to HomeTabFragment.showTab, which picks the bookshelf or the book
 * city.
 */
package com.telsario.reader.android.fragment;

import android.widget.RadioGroup;

/** A bottom tab was checked: its content is shown. */
class HomeTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	final HomeTabFragment fragment;

	HomeTabCheckListener(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		fragment.showTab(checkedId);
	}
}
