/*
 * Receives the pay result for the online reader. A failure shows the message as a toast and calls
 * onLoadCancelled; a success shows loading and asks for the page factory's current chapter again,
 * with the session's source and channel ids, the user's token and the network state, answered by
 * NovelReadUnlockCallback.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.data.ReaderSession;
import com.telsario.reader.android.net.api.ChapterApi;
import com.telsario.reader.android.ty.PayResultCallback;
import com.telsario.reader.android.util.AppUtils;

/**
 * The carrier order screen's answer: a paid order asks for the current chapter again; otherwise the
 * reader goes back to the chapter it came from.
 */
class NovelReadActivityResultCallback implements PayResultCallback {
	final NovelReadOnlineActivity activity;

	NovelReadActivityResultCallback(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayResult(boolean success, String message) {
		// With no page factory there is no chapter index to ask for, so the result is dropped.
		if (activity.pageFactory == null) {
			return;
		}
		if (!success) {
			AppUtils.showToast(activity, message);
			activity.onLoadCancelled();
			return;
		}
		activity.showLoading("正在加载...", false);
		new ChapterApi().requestChapter(activity.bookId, String.valueOf(activity.pageFactory.getChapterIndex()),
				ReaderSession.getInstance().sourceId, ReaderSession.getInstance().channelId,
				ReaderApplication.getUserAccount().getToken(), new NovelReadUnlockCallback(activity),
				AppUtils.isNetworkAvailable(activity));
	}
}
