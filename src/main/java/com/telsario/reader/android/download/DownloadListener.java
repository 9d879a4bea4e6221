/*
 * Callbacks for the screen that shows the download list. Of these, AudioDownloadReceiver calls
 * only onDownloadProgress and onComplete, each with a list position that may be -1.
 */
package com.telsario.reader.android.download;

import com.telsario.reader.android.data.ChapterDetail;

import java.util.List;

/**
 * Told of the whole-book downloads through AudioDownloadReceiver. Positions are places in the user's
 * download list (BookManager.getDownloadList).
 */
public interface DownloadListener {
	void onDownloadProgress(int position, int progress);

	void onComplete(int position, int state);

	void onReplaceFirstRecord(ChapterDetail oldData, int newData);

	void onListLoaded(List list);

	void onIconStateChanged(int currentState, int paymentType);

	void onItemRemoved(int position);

	void onStateChanged(int position);

	void onItemAdded(int position);

	void onDeleteList();

	void onAllRemoved();
}
