/*
 * Handles the shelf button. It looks the book up in the shelf store for the current user and
 * records it only when no entry is found, showing a toast either way.
 */
package com.telsario.reader.android.activity;

import android.view.View;

import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.util.AppUtils;

/** The drawer's shelf button puts the book on the shelf unless it is there already. */
class NovelReadShelfButtonListener implements View.OnClickListener {
	final NovelReadOnlineActivity activity;

	NovelReadShelfButtonListener(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (BookmarkManager.getInstance().findShelfBook(activity.bookId, activity.userInfo.getUserId()) != null) {
			AppUtils.showToast(activity, "本书已在书架中");
			return;
		}
		activity.addReadingRecordIfAbsent();
		AppUtils.showToast(activity, "已加入书架");
	}
}
