/*
 * Connects the right panel's entry callback to the home screen: any entry firing onSildingRight
 * closes the sliding layout.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.widget.MyRightViewGroup;

/** An entry of the right panel was used: the panel closes. */
class RightSlideListener implements MyRightViewGroup.OnSildingRightListener {

	final HomeActivity activity;

	RightSlideListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSildingRight() {
		activity.slidingLayout.close();
	}
}
