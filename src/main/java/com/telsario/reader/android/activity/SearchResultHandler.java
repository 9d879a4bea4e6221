/*
 * Runs search screen UI changes that the callbacks post as messages. Message codes other than 0
 * and 1 are ignored.
 */
package com.telsario.reader.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** Search screen messages: 0 shows the result list over the hot words, 1 shows obj as a toast. */
class SearchResultHandler extends Handler {
	final SearchActivity activity;

	SearchResultHandler(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Hiding searchScroll and showing resultList swaps the hot-words area for the results.
			activity.searchScroll.setVisibility(View.GONE);
			activity.resultList.setVisibility(View.VISIBLE);
			break;
		case 1:
			// obj must be a String, or the cast throws.
			activity.showToast(activity, (String) msg.obj);
			break;
		}
	}
}
