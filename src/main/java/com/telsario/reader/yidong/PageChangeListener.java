/*
 * Tracks the ViewPager's drag and settle phases so that chapter changes fire only at the pager's
 * ends, and keeps pageFactory's current page in step with the pager. When the pager goes idle
 * without having settled on its last or first item, pageFactory turns one chapter forward or back
 * and refreshes. Each idle also installs a PageScroller with duration 200.
 */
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
	/**
	 * True from a settle until the next drag, so an idle reached after a settle never turns a
	 * chapter; only an idle straight after a drag can.
	 */
	boolean settling;
	float lastOffset;
	final YDReadOnlineActivity activity;

	PageChangeListener(YDReadOnlineActivity activity) {
		this.activity = activity;
		lastOffset = 0.0f;
		settling = false;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// settling becomes true when the pager settles and false when a drag starts.
		switch (state) {
		case ViewPager.SCROLL_STATE_DRAGGING:
			settling = false;
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			settling = true;
			break;
		case ViewPager.SCROLL_STATE_IDLE:
			// The last-item check comes first, so with a single item the chapter turns forward.
			if (activity.pager.getCurrentItem() == activity.pager
					.getAdapter().getCount() - 1 && !settling) {
				activity.pageFactory.turnChapter(1);
				activity.pageFactory.refresh();
			} else if (activity.pager.getCurrentItem() == 0
					&& !settling) {
				activity.pageFactory.turnChapter(-1);
				activity.pageFactory.refresh();
			}

			try {
				// Each idle swaps a fresh duration-200 scroller into ViewPager's private
				// mScroller, replacing the duration-5 one PageTurnClickListener installs. If
				// reflection fails, only a log line is written and the pager keeps its scroller.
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
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (settling) {
			// While settling, scrollOffset is the change since the last call: 0.6 then 0.4 gives
			// 0.2. A call with zero offset and zero pixels returns before lastOffset is updated.
			scrollOffset = lastOffset - positionOffset;
			if (positionOffset == 0 && positionOffsetPixels == 0) {
				return;
			}
		}
		lastOffset = positionOffset;

	}

	@Override
	public void onPageSelected(int position) {
		// PageTurnClickListener steps from this value, so it must follow every selection.
		activity.pageFactory.setCurrentPage(position);
		activity.updateTitle();

	}
}
