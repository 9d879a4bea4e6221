/*
 * Only hides the loading indicator when a payment result arrives. Both the success flag and the
 * message are ignored, so the reader's state is not changed here.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.ty.PayResultCallback;
import com.telsario.reader.android.util.AppUtils;

/** The end of any carrier order started by the reader: the loading indicator goes away. */
class NovelReadTyCallback implements PayResultCallback {
	final NovelReadOnlineActivity activity;

	NovelReadTyCallback(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayResult(boolean success, String message) {
		AppUtils.dismissLoading(activity);
	}
}
