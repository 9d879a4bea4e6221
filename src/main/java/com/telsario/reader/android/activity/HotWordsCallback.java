/*
 * Receives the hot-word list and, on success, stores it on the activity and hands its words to the
 * grid adapter.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.HotWordData;
import com.telsario.reader.android.net.callback.HotWordsListener;

/** Hot words for the grid; a failure is told only when the user asked for another batch. */
class HotWordsCallback implements HotWordsListener {
	final SearchActivity activity;
	/**
	 * When true, a failed load stays silent; when false, the failure shows a toast.
	 */
	private final boolean fromCache;

	HotWordsCallback(SearchActivity activity, boolean fromCache) {
		this.activity = activity;
		this.fromCache = fromCache;
	}

	@Override
	public void onResult(HotWordData data, boolean error) {
		if (error || data == null) {
			if (!fromCache) {
				activity.showToast(activity, "热词加载失败，请稍后再试");
			}
			return;
		}
		activity.hotWords = data;
		activity.gridAdapter.setItems(data.words);
	}
}
