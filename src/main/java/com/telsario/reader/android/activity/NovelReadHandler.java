/*
 * Receives line spacing changes on the main thread and applies them to the online reader's page
 * factory.
 */
package com.telsario.reader.android.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The online reader's handler (also ReaderSession.handler). what 1: a new line spacing in arg1,
 * applied and the current chapter laid out again.
 */
class NovelReadHandler extends Handler {
	final NovelReadOnlineActivity activity;

	NovelReadHandler(NovelReadOnlineActivity activity) {
		// Bound to the main looper, so messages run on the UI thread whichever thread creates the
		// handler.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The spacing is kept on the activity even when there is no page factory to apply it
			// to yet.
			activity.lineSpacing = msg.arg1;
			if (activity.pageFactory != null) {
				activity.pageFactory.setLineSpacing(msg.arg1);
				activity.reloadCurrentChapter();
			}
			break;
		default:
			// Any other what is passed to Handler's default handling.
			super.handleMessage(msg);
			break;
		}
	}
}
