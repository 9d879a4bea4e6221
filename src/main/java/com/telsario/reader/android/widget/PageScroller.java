/*
 * A Scroller that ignores any requested duration and always scrolls for its own, 250 ms until
 * setDuration changes it.
 */
package com.telsario.reader.android.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls all take the duration set here, used by the reader's ViewPager so a page
 * turn takes a fixed time.
 */
public class PageScroller extends Scroller {
	private int duration = 250;

	public PageScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
		// Even a duration passed in explicitly is replaced by the one set here.
		super.startScroll(startX, startY, dx, dy, duration);
	}
}
