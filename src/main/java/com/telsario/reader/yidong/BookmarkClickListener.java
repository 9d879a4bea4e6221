/*
 * Switches the reader's shared popup from the chapter list to the bookmark list, retitles it and
 * refills the bookmark adapter for the open book on each click.
 */
package com.telsario.reader.yidong;

import android.view.View;

import com.telsario.reader.android.database.BookmarkManager;

import java.util.List;

class BookmarkClickListener implements View.OnClickListener {

    final YDReadOnlineActivity activity;

    BookmarkClickListener(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 设置标题
        this.activity.popupTitleView.setText("书签");
        this.activity.chapterListView.setVisibility(View.GONE);
        this.activity.bookmarkListView.setVisibility(View.VISIBLE);

        // Bookmarks are fetched again on each click for the open book's id and handed to the
        // adapter together with the activity's secondary color.
        List bookmarks = BookmarkManager.getInstance().getBookmarks(this.activity.contentInfo.getId());
        this.activity.bookmarkAdapter.setBookmarks(bookmarks, this.activity.secondaryColorId);
    }
}
