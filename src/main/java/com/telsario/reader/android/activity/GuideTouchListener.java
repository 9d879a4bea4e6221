/*
 * Tells a tap from a swipe on the guide pager by keeping the x position at touch-down and
 * comparing it at touch-up; the pager's current page then picks the matching AdInfo from
 * guideInfos.
 */
package com.telsario.reader.android.activity;

import android.view.MotionEvent;
import android.view.View;

import com.telsario.reader.android.data.AdInfo;
import com.telsario.reader.android.util.StringUtils;

/**
 * A tap on a guide page (a touch that ends near where it began) goes home: with the page's ad when it
 * names a target, plainly otherwise. Swipes are left to the pager.
 */
class GuideTouchListener implements View.OnTouchListener {

	final LoadingActivity activity;
	/**
	 * Set only on ACTION_DOWN and read on ACTION_UP; move events leave it unchanged.
	 */
	private float downX;

	GuideTouchListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) < 10) {
			// Reached only when the finger moved less than 10 pixels in x: down at 100 and up at
			// 105 is a tap, up at 140 is a swipe.
			int page = activity.viewPager.getCurrentItem();
			// With fewer infos than pages, the later pages have no ad and go home plainly.
			AdInfo info = page < activity.guideInfos.size() ? activity.guideInfos.get(page) : null;
			if (info != null && StringUtils.hasText(info.type)) {
				activity.jumpToHome(info);
			} else {
				activity.enterHome();
			}
		}
		// Returning false leaves the event unconsumed, so the pager still sees every touch and can
		// swipe.
		return false;
	}
}
