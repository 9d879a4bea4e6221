/*
 * Steps the chapter list screen back one catalog page and stops at the first page with a notice.
 */
package com.telsario.reader.yidong;

import android.view.View;

import com.telsario.reader.android.util.AppUtils;

class PrevPageClickListener implements View.OnClickListener {

    final ChapterListActivity activity;

    PrevPageClickListener(ChapterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.chapterList != null) {
            // 第一页
            if (this.activity.chapterList.getPage() == 1) {
                AppUtils.showToast(this.activity, "已是第一分页");
                return;
            }

            // Example: on page 3 this loads page 2 for the same list id; with no list loaded, the
            // click does nothing.
            long page = this.activity.chapterList.getPage() - 1;
            // 加载
            this.activity.loadChapterPage(this.activity.chapterList.getId(), page);
        }
    }
}
