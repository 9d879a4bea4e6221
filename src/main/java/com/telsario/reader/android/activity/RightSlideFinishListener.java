/*
 * Brings HomeActivity's state in line with the right panel after a slide settles. A close clears
 * the dimming, an open reloads the panel, and the menu flag always ends up as the opposite of
 * closed.
 */
package com.telsario.reader.android.activity;

import android.graphics.Color;

import com.telsario.reader.android.widget.SildingRightLayout;

/** The right panel has opened or closed: the dimming follows, and the menu state with it. */
class RightSlideFinishListener implements SildingRightLayout.OnSildingFinishListener {

	final HomeActivity activity;

	RightSlideFinishListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSildingFinish(boolean closed) {
		if (closed) {
			activity.slidingLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
		} else {
			activity.getRightView().refresh();
		}
		activity.setMenuOpen(!closed);
	}
}
