/*
 * Maps the two pull gestures of the chapter scroll view onto chapter turns of -1 and +1, made
 * through the reader's page touch listener.
 */
package com.telsario.reader.android.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the chapter's scroll view down goes to the previous chapter, pulling it up to the next.
 */
class NovelReadRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
	final NovelReadOnlineActivity activity;

	NovelReadRefreshListener(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The refresh state is ended first, so the view never stays in its refreshing look while
		// the chapter changes.
		refreshView.onRefreshComplete();
		activity.pageTouchListener.onTurnChapter(-1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		refreshView.onRefreshComplete();
		activity.pageTouchListener.onTurnChapter(1);
	}
}
