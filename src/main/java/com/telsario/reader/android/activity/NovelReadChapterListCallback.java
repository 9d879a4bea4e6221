/*
 * Takes the catalog answer from the server. It stores the list on the activity and gives the page
 * factory its size, which onTurnChapter later parses as the chapter count, then opens the chapter
 * drawer.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.BookChapter;
import com.telsario.reader.android.net.callback.ChapterCatalogCallback;
import com.telsario.reader.android.util.AppUtils;

import java.util.List;

/** The book's chapter catalog: kept, and the chapter drawer opens with it. */
class NovelReadChapterListCallback implements ChapterCatalogCallback {
	final NovelReadOnlineActivity activity;

	NovelReadChapterListCallback(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(List<BookChapter> chapters, boolean error) {
		// The loading indicator is dismissed whatever the outcome.
		AppUtils.dismissLoading(activity);
		// A missing page factory is reported with the same failure toast as a failed request.
		if (error || chapters == null || activity.pageFactory == null) {
			AppUtils.showToast(activity, "加载失败，请重试");
			return;
		}
		activity.chapterList = chapters;
		// The count is stored as a string. For example, 120 chapters give "120", which
		// onTurnChapter parses with Integer.parseInt.
		activity.pageFactory.setChapterCount(String.valueOf(chapters.size()));
		activity.showChapterListWindow(activity.activity, chapters);
	}
}
