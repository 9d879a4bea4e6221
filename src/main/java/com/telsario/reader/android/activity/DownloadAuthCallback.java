/*
 * Handles the download grant answer. With a grant and a live download helper, the download starts.
 * Otherwise the error text, or a default message, is toasted and the button is reset for a retry.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.net.callback.DownloadGrantCallback;
import com.telsario.reader.android.net.request.DownloadAuthRequest;
import com.telsario.reader.android.util.AppUtils;

/** The server's leave to download: the download service fetches the book's files. */
class DownloadAuthCallback implements DownloadGrantCallback {
	final ProductActivity activity;

	DownloadAuthCallback(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(DownloadAuthRequest.Grant grant, String error) {
		if (grant == null || activity.downloadHelper == null) {
			AppUtils.showToast(activity, error != null ? error : "下载失败，请重试");
			activity.downloadButton.setText("重新下载");
			activity.downloadButton.setEnabled(true);
			return;
		}
		activity.downloadHelper.startDownload(grant);
	}
}
