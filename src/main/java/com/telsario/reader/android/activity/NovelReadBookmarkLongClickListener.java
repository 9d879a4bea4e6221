/*
 * Serves both readers with one code path. The constructor used decides which activity field is
 * set, and every step picks between them with activity != null. The bookmark window is created on
 * the first long press and stored back in the activity (bookmarkWindow or readWindow). Later
 * presses reuse it, and the bookmark event listeners dismiss it through that same field.
 */
package com.telsario.reader.android.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.adapter.BookmarkAdapter;
import com.telsario.reader.android.window.ChapterEventListener;
import com.telsario.reader.android.window.ReadWindow;

/**
 * A long press on a bookmark (in the online or the offline reader) opens the bookmark window at
 * the bottom of the screen, which offers to delete it or all bookmarks.
 */
class NovelReadBookmarkLongClickListener implements AdapterView.OnItemLongClickListener {
	/**
	 * Exactly one of these two is non-null.
	 */
	final NovelReadOnlineActivity activity;
	final NovelReadOffActivity offActivity;

	NovelReadBookmarkLongClickListener(NovelReadOnlineActivity activity) {
		this.activity = activity;
		this.offActivity = null;
	}

	NovelReadBookmarkLongClickListener(NovelReadOffActivity activity) {
		this.activity = null;
		this.offActivity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		ReadWindow window = activity != null ? activity.bookmarkWindow : offActivity.readWindow;
		if (window == null) {
			window = new ReadWindow(activity != null ? activity : offActivity);
			// The popup gets an empty, non-null background drawable built from the activity's
			// resources.
			window.setBackgroundDrawable(new BitmapDrawable((activity != null ? activity : offActivity)
					.getResources()));
			// The window reports its delete and clear-all actions to the activity's
			// chapterEventListener.
			ChapterEventListener listener = activity != null ? activity.chapterEventListener
					: offActivity.chapterEventListener;
			window.setListener(listener);
			if (activity != null) {
				activity.bookmarkWindow = window;
			} else {
				offActivity.readWindow = window;
			}
		}
		BookmarkAdapter adapter = activity != null ? activity.bookmarkAdapter : offActivity.bookmarkAdapter;
		// The pressed bookmark is set on every press, so a reused window always acts on the latest
		// one.
		window.setBookmark(adapter.getBookmark(position));
		window.setAnimationStyle(R.style.ReadWindowAnimation);
		window.update();
		window.setTouchable(true);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.showAtLocation(activity != null ? activity.rootView : offActivity.rootLayout, Gravity.BOTTOM, 0, 0);
		// Returning true consumes the long press, so the list does not also deliver an item click
		// for it.
		return true;
	}
}
