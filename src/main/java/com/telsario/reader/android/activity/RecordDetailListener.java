/*
 * Serializes detail requests. enqueue adds an item and its flag to two parallel queues. next
 * starts the head only when the queue is not empty and the screen is not syncing. Every answer,
 * success or failure, calls next, so the queue keeps moving past failed requests and only one
 * request is ever in flight.
 */
package com.telsario.reader.android.activity;

import com.telsario.cmread.CmbookPaySDK.CmbookDetailListener;
import com.telsario.cmread.model.CmContentInfo;
import com.telsario.reader.android.data.BookItem;

import org.json.JSONObject;

import java.util.LinkedList;

/**
 * The CM SDK's details of the pending cloud record: the record is stored and the list refreshed.
 * The screen keeps one pending record, so the records of a sync ask for their details one after
 * the other.
 */
class RecordDetailListener implements CmbookDetailListener {

	final MyRecordActivity activity;
	private final LinkedList<BookItem> waitingItems = new LinkedList<BookItem>();
	private final LinkedList<Boolean> waitingFlags = new LinkedList<Boolean>();
	private boolean busy = false;

	RecordDetailListener(MyRecordActivity activity) {
		this.activity = activity;
	}

	/** Asks for the record's details now, or after the records asked for before it. */
	void enqueue(BookItem item, boolean changed) {
		waitingItems.add(item);
		waitingFlags.add(Boolean.valueOf(changed));
		if (!busy) {
			next();
		}
	}

	private void next() {
		// While syncing is on, busy turns false and the queue waits until the next enqueue calls
		// next again.
		busy = !waitingItems.isEmpty() && !activity.syncing;
		if (busy) {
			// Both queues are always added to and removed from together, so item and flag stay
			// paired.
			activity.requestDetail(waitingItems.removeFirst(), waitingFlags.removeFirst().booleanValue());
		}
	}

	@Override
	public void onSuccess(int code, JSONObject json) {
		activity.contentInfo = CmContentInfo.getInstance(json);
		if (activity.pendingChanged) {
			activity.saveOrUpdateRecord(activity.pendingBook, activity.contentInfo);
		} else {
			activity.saveBookRecord(activity.pendingBook, activity.contentInfo);
		}
		// The record is saved even when the screen is finishing; only the list refresh is skipped.
		if (!activity.isFinishing()) {
			SyncCallback.showRecords(activity);
		}
		next();
	}

	@Override
	public void onFailure(int code, JSONObject json) {
		next();
	}
}
