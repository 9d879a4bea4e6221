/*
 * Opens the sliding panel of the hosting HomeActivity when the home tab's user button is tapped.
 */
package com.telsario.reader.android.fragment;

import android.view.View;

import com.telsario.reader.android.activity.HomeActivity;

/** The title bar's user button opens the right-hand panel. */
class HomeUserClickListener implements View.OnClickListener {

	final HomeTabFragment fragment;

	HomeUserClickListener(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The fragment must be attached to a HomeActivity when this runs, because the cast relies on
	 * it.
	 */
	@Override
	public void onClick(View v) {
		((HomeActivity) fragment.getActivity()).slidingLayout.open();
	}
}
