/*
 * Handles bookmark window actions in the offline reader. Each action changes BookmarkManager's
 * store for activity.novelId, then refreshBookmarks reloads the adapter from that store and
 * dismisses readWindow.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.data.BookDigest;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.window.ChapterEventListener;

/**
 * The bookmark window's actions in the offline reader: delete one bookmark or all of this book's.
 * The bookmark list is read again afterwards and the window closes.
 */
class NovelReadChapterListener implements ChapterEventListener {
	final NovelReadOffActivity activity;

	NovelReadChapterListener(NovelReadOffActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClearAll() {
		// One call removes every bookmark for this novel and the signed-in account, rather than
		// deleting them one at a time.
		BookmarkManager.getInstance().deleteBookmarks(activity.novelId,
				ReaderApplication.getUserAccount().getUserId());
		refreshBookmarks();
		AppUtils.showToast(activity, "清空书签成功");
	}

	@Override
	public void onDelete(BookDigest digest) {
		BookmarkManager.getInstance().deleteBookmark(digest);
		refreshBookmarks();
		AppUtils.showToast(activity, "删除书签成功");
	}

	/**
	 * No null checks here: the window raising these events is readWindow itself, stored by
	 * NovelReadBookmarkLongClickListener before it is shown.
	 */
	private void refreshBookmarks() {
		// highlightColor goes to the adapter along with the refreshed list.
		activity.bookmarkAdapter.setBookmarks(BookmarkManager.getInstance().getBookmarks(activity.novelId),
				activity.highlightColor);
		activity.readWindow.dismiss();
	}
}
