/*
 * Delays keyword tips until the input settles: each message carries the text length when it was
 * sent, and only a message whose length still matches the box asks for tips.
 */
package com.telsario.reader.android.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Keyword tips: 800 ms after the typing stopped (what 100, obj the text length then), asks for the
 * tips of the typed word, unless the text changed since or that word was just searched.
 */
class KeywordTipHandler extends Handler {
	final SearchActivity activity;

	KeywordTipHandler(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 100) {
			return;
		}
		String text = activity.searchInput.getText().toString().trim();
		// A length of 5 sent while the box now holds 6 characters is stale and dropped.
		if (text.length() > 0 && msg.obj.equals(activity.searchInput.getText().length())
				&& !text.equals(activity.keyword)) {
			activity.requestSearch(text);
		}
	}
}
