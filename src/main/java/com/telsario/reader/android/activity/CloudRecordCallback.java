/*
 * Receives the server's book details for one cloud reading record. A valid answer is stored
 * through the activity: changed picks saveCloudRecord, otherwise saveRecordIfMissing. An error or
 * null book is dropped silently.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.BookDetail;
import com.telsario.reader.android.data.BookItem;
import com.telsario.reader.android.net.callback.BookConfigCallback;

/** The server's book details for one cloud record: the record is stored and the list refreshed. */
class CloudRecordCallback implements BookConfigCallback {

	final MyRecordActivity activity;
	final boolean changed;
	final BookItem item;

	CloudRecordCallback(MyRecordActivity activity, boolean changed, BookItem item) {
		this.activity = activity;
		this.changed = changed;
		this.item = item;
	}

	@Override
	public void onResult(BookDetail book, boolean error) {
		if (error || book == null) {
			return;
		}
		if (changed) {
			activity.saveCloudRecord(book, item);
		} else {
			activity.saveRecordIfMissing(book, item);
		}
		// The record list is redrawn only while the screen is not finishing.
		if (!activity.isFinishing()) {
			SyncCallback.showRecords(activity);
		}
	}
}
