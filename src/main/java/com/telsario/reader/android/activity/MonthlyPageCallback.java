/*
 * Merges one answered page of packages into the activity's items and refreshes the adapter; the
 * page number this callback was made for decides whether the list starts over.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.net.callback.MonthlyListListener;
import com.telsario.reader.android.util.AppUtils;

import java.util.List;

/** A page of packages: page 1 replaces the list, later pages add to it; after the last page the footer goes. */
class MonthlyPageCallback implements MonthlyListListener {
	final MonthlyActivity activity;
	private final int page;

	MonthlyPageCallback(MonthlyActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onResult(List items, boolean hasMore, boolean error) {
		// A failure stops all further paging: hasMore becomes false and the footer goes, so
		// scrolling asks for nothing more.
		if (error || items == null) {
			activity.hasMore = false;
			activity.listView.removeFooterView(activity.footerView);
			AppUtils.showToast(activity, "加载失败，请重试");
			return;
		}
		if (page == 1) {
			activity.items.clear();
		}
		activity.items.addAll(items);
		// The scroll listener reads this flag to decide whether to ask for another page.
		activity.hasMore = hasMore;
		activity.adapter.setItems(activity.items);
		if (!hasMore) {
			activity.listView.removeFooterView(activity.footerView);
		}
	}
}
