package com.telsario.reader.yidong;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;

import com.telsario.reader.android.widget.PageScroller;

import java.lang.reflect.Field;

/**
 * 页面变化监听 处理ViewPager的页面切换逻辑
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	float scrollOffset;
	boolean dragging;
	float lastOffset;
	final YDReadOnlineActivity activity;

	PageChangeListener(YDReadOnlineActivity activity) {
		this.activity = activity;
		lastOffset = 0.0f;
		dragging = false;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// dragging becomes true on settling (2) and false when a drag (1) starts.
		switch (arg0) {
		case 1:
			dragging = false;
			break;
		case 2:
			dragging = true;
			break;
		// At idle, a chapter turns only on an edge item when no settle followed the last drag.
		case 0:
			if (activity.pager.getCurrentItem() == activity.pager
					.getAdapter().getCount() - 1 && !dragging) {
				activity.pageFactory.turnChapter(1);
				activity.pageFactory.refresh();
			} else if (activity.pager.getCurrentItem() == 0
					&& !dragging) {
				activity.pageFactory.turnChapter(-1);
				activity.pageFactory.refresh();
			}

			// Puts back a 200 ms scroller after each idle, replacing the 5 ms one set for taps.
			try {
				Field field = ViewPager.class.getDeclaredField("mScroller");
				field.setAccessible(true);
				PageScroller scroller = new PageScroller(
						activity.pager.getContext(),
						new AccelerateInterpolator());
				field.set(activity.pager, scroller);
				scroller.setDuration(200);
			} catch (Exception e) {
				Log.e("READER", "FixedSpeedScroller -worng");
			}
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if (dragging) {
			scrollOffset = lastOffset - arg1;
			// A zero offset with zero pixels skips updating lastOffset.
			if (arg1 == 0 && arg2 == 0) {
				return;
			}
		}
		lastOffset = arg1;

	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the page factory index in step with the pager before the title updates.
		activity.pageFactory.setCurrentPage(arg0);
		activity.updateTitle();

	}
}
