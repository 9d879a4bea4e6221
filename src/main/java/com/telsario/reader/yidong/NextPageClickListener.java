/*
 * Asks the activity for the page after the one shown, using the book id and page number stored on
 * chapterList. When isMore is false, a toast is shown instead.
 */
package com.telsario.reader.yidong;

import android.view.View;

import com.telsario.reader.android.util.AppUtils;

/**
 * Loads the next chapter page in ChapterListActivity. The page holding the last chapter is the
 * upper bound.
 */
class NextPageClickListener implements View.OnClickListener {
    final ChapterListActivity activity;

    NextPageClickListener(ChapterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Before any page is shown, the tap does nothing.
        if (this.activity.chapterList != null) {
            if (!this.activity.chapterList.isMore()) {
                AppUtils.showToast(this.activity, "已是最后一页");
                return;
            }
            this.activity.loadChapterPage(this.activity.chapterList.getId(), this.activity.chapterList.getPage() + 1);
        }
    }
}
