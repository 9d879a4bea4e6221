/*
 * Handles the download info answer. A detail is handed to the helper's addBook. A null detail, an
 * error flag or a missing helper toasts a failure and re-enables the button as a retry.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.ChapterDetail;
import com.telsario.reader.android.net.callback.DownloadInfoCallback;
import com.telsario.reader.android.util.AppUtils;

/** The book's download record: handed to the download service, which keeps it in the download list. */
class DownloadBookCallback implements DownloadInfoCallback {
	final ProductActivity activity;

	DownloadBookCallback(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ChapterDetail detail, boolean error) {
		if (detail == null || error || activity.downloadHelper == null) {
			AppUtils.showToast(activity, "下载失败，请重试");
			activity.downloadButton.setText("重新下载");
			activity.downloadButton.setEnabled(true);
			return;
		}
		activity.downloadHelper.addBook(detail);
	}
}
