package com.telsario.reader.android.activity.online;

import android.widget.AbsListView;

/**
 * Removes the load-more footer once the list has been scrolled to its end.
 */
class ResultScrollListener implements android.widget.AbsListView.OnScrollListener
{

	final ResultListActivity activity;

	ResultScrollListener(ResultListActivity activity){
		this.activity = activity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	/**
	 * The footer count check skips removal when the footer is already gone.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// idle at the last item with nothing more to load: drop the footer
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && !activity.hasMore())
			if (activity.listView.getFooterViewsCount() > 0)
				activity.listView.removeFooterView(activity.footerView);
	}
}
