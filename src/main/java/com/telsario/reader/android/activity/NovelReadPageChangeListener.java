/*
 * Follows the pager for the online reader. Page selections are copied into the page factory and
 * the return point. Scroll states are tracked so that a drag that ends without settling, meaning
 * the pager could not move, turns the chapter through the page touch listener.
 */
package com.telsario.reader.android.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the page factory on the page the pager shows and the page title up to date; a readable
 * chapter's page is remembered as the place to come back to. A drag at the first or last page that
 * moves nothing (no settling follows it) turns to the previous or next chapter.
 */
class NovelReadPageChangeListener implements ViewPager.OnPageChangeListener {
	final NovelReadOnlineActivity activity;
	/**
	 * Becomes false when a drag starts and true once the pager settles or goes idle.
	 */
	private boolean settled = false;

	NovelReadPageChangeListener(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		if (activity.pageFactory == null) {
			return;
		}
		// The factory follows the pager, so later chapter opens record this page as the one left.
		activity.pageFactory.setPageIndex(position);
		activity.updateTitleText();
		ChapterHolder holder = activity.getCurrentChapterHolder();
		// Only pay state 1 chapters become the return point, with the selected page as offset.
		if (holder != null && holder.chapter != null && holder.chapter.getPayState() == 1) {
			activity.cachedChapterHolder = holder;
			activity.cachedChapterOffset = position;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_DRAGGING:
			settled = false;
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			settled = true;
			break;
		case ViewPager.SCROLL_STATE_IDLE:
			// With no adapter the count is 0 and no chapter turn happens.
			int count = activity.pageViewPager.getAdapter() != null
					? activity.pageViewPager.getAdapter().getCount() : 0;
			// Reaching idle straight from dragging means no page change was animated.
			if (!settled && count > 0) {
				int current = activity.pageViewPager.getCurrentItem();
				// The last page is checked first, so a one-page chapter always turns forward.
				if (current == count - 1) {
					activity.pageTouchListener.onTurnChapter(1);
				} else if (current == 0) {
					activity.pageTouchListener.onTurnChapter(-1);
				}
			}
			// Reset so a later idle without a drag does not turn the chapter again.
			settled = true;
			break;
		default:
			break;
		}
	}
}
