/*
 * Receives the chapter catalog for ProductActivity and opens the chapter popup with it.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.BookChapter;
import com.telsario.reader.android.net.callback.ChapterCatalogCallback;
import com.telsario.reader.android.util.AppUtils;

import java.util.List;

/** The book's catalog: shown in the chapter popup. */
class BookActionCallback implements ChapterCatalogCallback {
	final ProductActivity activity;

	BookActionCallback(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(List<BookChapter> chapters, boolean error) {
		// A result that arrives after the screen began finishing is dropped, so a closing screen
		// gets no popup or toast.
		if (activity.isFinishing()) {
			return;
		}
		// A null list and an error flag both lead to the same retry toast.
		if (chapters == null || error) {
			AppUtils.showToast(activity, "目录加载失败，请重试");
			return;
		}
		activity.showChapterPopup(chapters);
	}
}
