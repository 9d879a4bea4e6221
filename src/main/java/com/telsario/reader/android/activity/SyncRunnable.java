/*
 * Runs syncCloudRecords on a background thread. SyncCallback starts one more of these for each
 * further page.
 */
package com.telsario.reader.android.activity;

/** The cloud sync, started on a background thread by the sync button. */
class SyncRunnable implements Runnable {

	final MyRecordActivity activity;

	SyncRunnable(MyRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.syncCloudRecords();
	}
}
