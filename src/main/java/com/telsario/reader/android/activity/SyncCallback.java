/*
 * Consumes pages delivered by syncCloudRecords. Each item on a page is dispatched. Then either a
 * new SyncRunnable thread fetches the next pageIndex, or, on the last page, paging resets, the two
 * sync-time forms are saved and the shelf is redrawn.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.BookItem;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.net.request.CloudSyncListener;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.util.StringUtils;

import java.util.List;

/**
 * One page of cloud records: each record changed since the last sync overwrites the local one, any
 * other is only added when missing; China Mobile books get their details from the CM SDK, the
 * others from the app's server. After the last page the sync time is kept for the user.
 */
class SyncCallback implements CloudSyncListener {

	final MyRecordActivity activity;

	SyncCallback(MyRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSynced(List<BookItem> items, String syncTime, boolean hasMore, String error) {
		// syncing is set when the screen is destroyed: the sync stops there
		if (activity.syncing) {
			AppUtils.dismissProgress();
			return;
		}
		if (error != null) {
			AppUtils.dismissProgress();
			AppUtils.showToast(activity, error);
			return;
		}
		// syncLongTime must hold only digits; parseLong throws otherwise.
		long lastSync = Long.parseLong(activity.syncLongTime);
		for (BookItem item : items) {
			// formatTime must return a numeric string for the same reason. Only a strictly newer
			// stamp counts as changed; an equal one does not.
			boolean changed = Long.parseLong(activity.formatTime(item.getUpdateTime())) > lastSync;
			// A non-empty CM book id sends the item to the detail listener's queue. Other items
			// are fetched through fetchCloudRecord.
			if (StringUtils.hasText(item.getCmBookId())) {
				((RecordDetailListener) activity.detailListener).enqueue(item, changed);
			} else {
				activity.fetchCloudRecord(item, changed);
			}
		}
		if (hasMore) {
			// pageIndex advances before the new thread starts, so the next syncCloudRecords reads
			// the following page.
			activity.pageIndex++;
			new Thread(new SyncRunnable(activity)).start();
			return;
		}
		// Reset to 1 so the next sync starts from the first page.
		activity.pageIndex = 1;
		activity.syncTime = syncTime;
		activity.syncLongTime = activity.formatTime(syncTime);
		// commit writes synchronously, so both forms of the sync time are stored before the
		// success toast.
		activity.prefs.edit().putString(activity.syncTimeKey, activity.syncTime)
				.putString(activity.syncLongTimeKey, activity.syncLongTime).commit();
		activity.lastSyncMillis = Long.valueOf(System.currentTimeMillis());
		AppUtils.dismissProgress();
		AppUtils.showToast(activity, "同步完成");
		showRecords(activity);
	}

	/** The cloud shelf list and its count, as onResume shows them. */
	static void showRecords(MyRecordActivity activity) {
		// The shelf is reloaded from BookmarkManager for the current user, so it reflects
		// everything the sync wrote.
		activity.recordItems = BookmarkManager.getInstance().getCloudRecords(activity.account.getUserId());
		activity.recordAdapter.setData(activity.recordItems);
		activity.showRecordCount(activity.recordItems.size());
	}
}
