/*
 * Handles the two bookmark edits raised by the chapter window: clearing all bookmarks and deleting
 * one. Both paths follow the same order. They change BookmarkManager's store, re-read the current
 * book's bookmarks by contentInfo id, and hand that list to bookmarkAdapter with secondaryColorId.
 * Then they show a toast and dismiss readWindow.
 */
package com.telsario.reader.yidong;

import com.telsario.reader.android.data.BookDigest;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.window.ChapterEventListener;

import java.util.List;

/**
 * 书签监听 处理书签列表的清空和删除操作
 */
class BookmarkListener implements ChapterEventListener {
    final YDReadOnlineActivity activity;

    BookmarkListener(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClearAll() {
        BookmarkManager.getInstance().clearBookmarks();
        // Re-reading from the store after the write keeps the adapter matched to what
        // BookmarkManager now holds, rather than editing the shown list by hand.
        List<BookDigest> bookmarks = BookmarkManager.getInstance().getBookmarks(
                activity.contentInfo.getId());
        activity.bookmarkAdapter.setBookmarks(bookmarks, activity.secondaryColorId);
        AppUtils.showToast(activity.context, "清空书签成功");
        activity.readWindow.dismiss();
    }

    @Override
    public void onDelete(BookDigest digest) {
        BookmarkManager.getInstance().deleteBookmark(digest);
        List<BookDigest> bookmarks = BookmarkManager.getInstance().getBookmarks(
                activity.contentInfo.getId());
        activity.bookmarkAdapter.setBookmarks(bookmarks, activity.secondaryColorId);
        AppUtils.showToast(activity.context, "删除书签成功");
        activity.readWindow.dismiss();
    }
}
