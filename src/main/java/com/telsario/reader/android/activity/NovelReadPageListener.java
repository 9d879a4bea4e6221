/*
 * Connects the offline page factory's callbacks to the activity. Single page turns move the pager;
 * a new page set rebuilds the pages, updates the chapter name and posts a refresh.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.widget.PageListener;

/**
 * Keeps the offline reader's pages in step with its page factory: a page turn moves the pager, new
 * pages (another chapter, font, spacing or theme) are built anew with their titles.
 */
class NovelReadPageListener implements PageListener {
	final NovelReadOffActivity activity;

	NovelReadPageListener(NovelReadOffActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageChanged(int pageIndex) {
		// Only the pager position changes; the pages themselves stay.
		activity.viewPager.setCurrentItem(pageIndex);
	}

	@Override
	public void onPagesChanged() {
		// Pages are rebuilt before the title and refresh, so both see the new chapter.
		activity.refreshPages();
		activity.updateChapterName();
		activity.postRefresh();
	}
}
