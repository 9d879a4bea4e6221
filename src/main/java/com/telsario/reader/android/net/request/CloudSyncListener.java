/*
 * Callback for CloudSyncRequest: on failure items and syncTime are null and hasMore is false; on
 * success error is null.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.data.BookItem;

import java.util.List;

/**
 * One page of the user's cloud records: the records, the server time of this sync, whether more
 * pages follow; or null records with the error.
 */
public interface CloudSyncListener {
	void onSynced(List<BookItem> items, String syncTime, boolean hasMore, String error);
}
