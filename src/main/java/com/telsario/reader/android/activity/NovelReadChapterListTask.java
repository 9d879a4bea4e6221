/*
 * Fetches the chapter count on a worker thread. The result is passed through the activity's
 * uiHandler so the page factory is changed only on the main thread.
 */
package com.telsario.reader.android.activity;

import android.util.Log;

import com.telsario.reader.android.net.api.ChapterApi;

import java.io.IOException;

/**
 * Runs off the main thread: asks the server for the book's chapter count and hands it to the page
 * factory on the main thread. Without an answer the count stays unknown.
 */
class NovelReadChapterListTask implements Runnable {
	final NovelReadOnlineActivity activity;

	NovelReadChapterListTask(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			final String count = ChapterApi.requestChapterCount(activity.bookId);
			// The post hands the value to the main thread, where the page factory is touched.
			activity.uiHandler.post(new Runnable() {
				@Override
				public void run() {
					// The factory is checked again on the main thread because it may be gone by
					// the time the post runs.
					if (activity.pageFactory != null) {
						activity.pageFactory.setChapterCount(count);
					}
				}
			});
		} catch (IOException e) {
			// Only IOException is caught and logged; the factory's count is left as it was.
			Log.w("NovelReadChapterListTask", "no chapter count: " + e.getMessage());
		}
	}
}
