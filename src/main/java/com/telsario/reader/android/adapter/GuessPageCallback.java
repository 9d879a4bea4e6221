/*
 * Checks each answer against source.current, then shows the books through the adapter's tag-aware
 * setItems.
 */
package com.telsario.reader.android.adapter;

import com.telsario.reader.android.data.BookPage;
import com.telsario.reader.android.data.TClassTag;
import com.telsario.reader.android.net.callback.BookPageCallback;
import com.telsario.reader.android.util.AppUtils;

/** A page of guess-you-like books: shown when its tag is still the one asked for last. */
class GuessPageCallback implements BookPageCallback {
	final GuessDataSource source;
	private final TClassTag tag;

	GuessPageCallback(GuessDataSource source, TClassTag tag) {
		this.source = source;
		this.tag = tag;
	}

	@Override
	public void onResult(BookPage page, boolean error) {
		// This is an identity check: only the exact tag object last passed to load counts. A stale
		// answer, failed or not, is dropped silently.
		if (tag != source.current) {
			return;
		}
		if (error || page == null) {
			AppUtils.showToast(source.app, "加载失败，请重试");
			return;
		}
		// pageCount is stored on the tag before setItems, so the tag listener already sees it.
		tag.pageCount = page.pageCount;
		source.adapter.setItems(page.books, tag);
	}
}
