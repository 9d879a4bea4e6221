/*
 * Fills TopicActivity's list when the topic request returns.
 */
package com.telsario.reader.android.activity;

import android.view.View;

import com.telsario.reader.android.data.ListPageInfo;
import com.telsario.reader.android.net.request.ListLoadCallback;
import com.telsario.reader.android.util.AppUtils;

import java.util.List;

/** The topics arrived: they fill the list. */
class TopicLoadCallback implements ListLoadCallback {

	final TopicActivity activity;

	TopicLoadCallback(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List items, ListPageInfo page, boolean failed) {
		// A failure shows a toast and leaves the list and the empty view unchanged.
		if (failed || items == null) {
			AppUtils.showToast(activity, "加载失败");
			return;
		}
		activity.adapter.setItems(items);
		// The empty view appears only for a successful load with no topics.
		activity.emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
