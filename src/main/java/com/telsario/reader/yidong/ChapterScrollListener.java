/*
 * Loads the chapter catalog one page at a time as the reader scrolls: when the list comes to rest
 * with its last item visible, it either fetches the next page or, if the list reports no more,
 * removes the footer view.
 */
package com.telsario.reader.yidong;

import android.widget.AbsListView;

import com.telsario.reader.android.util.AppUtils;

class ChapterScrollListener implements AbsListView.OnScrollListener {

    final YDReadOnlineActivity activity;

    ChapterScrollListener(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state is acted on, so a scroll leads to at most one request, made when it
        // stops.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) // 停止
        {
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) // 滚动到底部。
            {
                if (!activity.chapterList.isMore()) {
                    // The footer count is checked first so the removal happens only while a footer
                    // is attached.
                    if (activity.chapterListView.getFooterViewsCount() > 0) {
                        activity.chapterListView.removeFooterView(activity.footerView);
                    }
                } else {
                    AppUtils.showProgress(activity.activity);
                    // The current page goes to the callback, which sets the stored page to it plus
                    // one on success; for example page 2 leads to a request for page 3.
                    long page = activity.chapterList.getPage();
                    activity.payClient.getCmBookChapter(activity.contentInfo.getId(), page + 1, new ChapterPageLoadListener(this, page));
                }
            }
        }
    }
}
