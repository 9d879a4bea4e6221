/*
 * Holds the online reader's chapter navigation. onTurnChapter checks bounds, and openChapter is
 * the shared entry that drawer taps, bookmarks and page turns all use. openChapter stores the
 * chapter being left as cachedChapterHolder and offset, then points the page factory at the new
 * chapter and calls loadChapterData.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.widget.OnlinePageFactory;
import com.telsario.reader.android.widget.PageTouchListener;

/**
 * Shows the page a page turn went to, and turns the online reader to the next or previous chapter
 * when a page turn runs past the end of the current one. A readable chapter being left is kept as
 * the one to come back to when opening the next one is given up (restoreChapter).
 */
class NovelReadPageTouchListener implements PageTouchListener {
	final NovelReadOnlineActivity activity;

	NovelReadPageTouchListener(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageTurned(int pageIndex) {
		// The pager follows a page turn the factory already made.
		activity.pageViewPager.setCurrentItem(pageIndex);
	}

	@Override
	public void onTurnChapter(int direction) {
		OnlinePageFactory pageFactory = activity.pageFactory;
		if (pageFactory == null) {
			return;
		}
		// On chapter 0 with direction -1, target is -1 and the first-chapter toast shows.
		int target = pageFactory.getChapterIndex() + direction;
		if (target < 0) {
			AppUtils.showToast(activity, "已经是第一章了");
			return;
		}
		// The count is a string from the catalog or the count task, parsed here. With "120",
		// target 120 is past the last chapter.
		if (target >= Integer.parseInt(pageFactory.getChapterCount())) {
			AppUtils.showToast(activity, "已经是最后一章了");
			return;
		}
		// Going back opens the previous chapter at its last page.
		openChapter(activity, target, direction < 0 ? -1 : 0);
	}

	/** Opens the chapter at index at the page (-1 = its last page). */
	static void openChapter(NovelReadOnlineActivity activity, int index, int page) {
		// The holder is read before the indexes change, so it is the chapter being left.
		ChapterHolder holder = activity.getCurrentChapterHolder();
		if (holder != null && holder.chapter != null && holder.chapter.getPayState() == 1) {
			activity.cachedChapterHolder = holder;
			// The page factory's current page is saved with it.
			activity.cachedChapterOffset = activity.pageFactory.getPageIndex();
		}
		activity.pageFactory.setChapterIndex(index);
		activity.pageFactory.setPageIndex(page);
		// Both indexes are set before loading, so loadChapterData opens the new position.
		activity.loadChapterData(9);
	}
}
