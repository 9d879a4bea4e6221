/*
 * Handles bookmark window actions in the online reader. Each action changes BookmarkManager's
 * store for activity.bookId, then refreshBookmarks reloads the drawer's adapter from that store
 * and closes bookmarkWindow.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.BookDigest;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.window.ChapterEventListener;

import java.util.List;

/**
 * The bookmark window's actions in the online reader: delete one bookmark or all of this book's;
 * the drawer's bookmark list is read again and the window closes.
 */
class NovelReadChapterEventListener implements ChapterEventListener {
	final NovelReadOnlineActivity activity;

	NovelReadChapterEventListener(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClearAll() {
		List bookmarks = BookmarkManager.getInstance().getBookmarks(activity.bookId);
		// A null list deletes nothing; otherwise bookmarks are deleted one at a time.
		for (int i = 0; bookmarks != null && i < bookmarks.size(); i++) {
			BookmarkManager.getInstance().deleteBookmark((BookDigest) bookmarks.get(i));
		}
		refreshBookmarks();
		AppUtils.showToast(activity, "清空书签成功");
	}

	@Override
	public void onDelete(BookDigest bookmark) {
		BookmarkManager.getInstance().deleteBookmark(bookmark);
		refreshBookmarks();
		AppUtils.showToast(activity, "删除书签成功");
	}

	/**
	 * Both fields are null-checked, since the adapter may not be built yet and the window exists
	 * only after a long press.
	 */
	private void refreshBookmarks() {
		if (activity.bookmarkAdapter != null) {
			// The list is read again from the store, so the adapter shows exactly what remains
			// after the deletion.
			activity.bookmarkAdapter.setBookmarks(
					BookmarkManager.getInstance().getBookmarks(activity.bookId), activity.listTextColorRes);
		}
		if (activity.bookmarkWindow != null) {
			activity.bookmarkWindow.dismiss();
		}
	}
}
