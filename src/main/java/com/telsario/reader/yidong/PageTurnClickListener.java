/*
 * Turns pages on a tap, using the x position TouchPositionListener stores in touchX to split the
 * screen into thirds: left goes back, middle opens the font window, right goes forward. At the
 * pager's first or last item it turns the chapter through pageFactory instead. Otherwise it
 * installs a duration-5 PageScroller and moves the pager one page from pageFactory's current page.
 */
package com.telsario.reader.yidong;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;

import com.telsario.reader.android.data.ScreenConfig;
import com.telsario.reader.android.widget.PageScroller;

import java.lang.reflect.Field;

/**
 * 页面翻页点击监听 处理用户点击时的翻页逻辑
 */
class PageTurnClickListener implements OnClickListener {
	final YDReadOnlineActivity activity;

	PageTurnClickListener(YDReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With screenWidth 1080, x below 360 is left, 360 to 720 inclusive is middle, and above
		// 720 is right.
		if (activity.touchX < ScreenConfig.screenWidth / 3) {
			// 向前翻页
			if (activity.pager.getCurrentItem() == 0) {
				activity.pageFactory.turnChapter(-1);
				activity.pageFactory.refresh();
			} else {
				// The scroller swap is best effort: on failure only a log line is written, and
				// setCurrentItem still runs with the pager's existing scroller.
				try {
					Field field = ViewPager.class.getDeclaredField("mScroller");
					field.setAccessible(true);
					PageScroller scroller = new PageScroller(
							activity.pager.getContext(),
							new AccelerateInterpolator());
					field.set(activity.pager, scroller);
					scroller.setDuration(5);
				} catch (Exception e) {
					Log.e("READER", "FixedSpeedScroller -worng");
				}
				// Steps from pageFactory's current page, which PageChangeListener.onPageSelected
				// keeps in step with the pager.
				activity.pager.setCurrentItem(activity.pageFactory
						.getCurrentPage() - 1);
			}
		} else if (activity.touchX >= ScreenConfig.screenWidth / 3
				&& activity.touchX <= ScreenConfig.screenWidth * 2 / 3) {
			// 中间区域显示字体窗口
			activity.showFontWindow(activity.activity);
		} else {
			// 向后翻页
			if (activity.pager.getCurrentItem() == activity.pager
					.getAdapter().getCount() - 1) {
				activity.pageFactory.turnChapter(1);
				activity.pageFactory.refresh();
			} else {
				try {
					Field field = ViewPager.class.getDeclaredField("mScroller");
					field.setAccessible(true);
					PageScroller scroller = new PageScroller(
							activity.pager.getContext(),
							new AccelerateInterpolator());
					field.set(activity.pager, scroller);
					scroller.setDuration(5);
				} catch (Exception e) {
					Log.e("READER", "FixedSpeedScroller -worng");
				}
				activity.pager.setCurrentItem(activity.pageFactory
						.getCurrentPage() + 1);
			}
		}
	}
}
