/*
 * TopicListRequest fills items with TClassTag objects and the page info with the page, size and
 * the server's total.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.data.ListPageInfo;

import java.util.List;

/** Answer of a paged list request: one page of items with its page info, or failed with null. */
public interface ListLoadCallback {
	void onListLoaded(List items, ListPageInfo page, boolean failed);
}
