/*
 * Appends a loaded page to listData, pushes the full list to the adapter, clears the loading flag,
 * hides the footer and loading view and shows the content; a null list or failed load shows a
 * toast instead. The progress dialog is dismissed in both cases.
 */
package com.telsario.reader.android.activity.online;

import android.view.View;

import com.telsario.reader.android.data.ListPageInfo;
import com.telsario.reader.android.net.request.ListLoadCallback;
import com.telsario.reader.android.util.AppUtils;

import java.util.List;

class ResultLoadCallback implements ListLoadCallback
{

	final ResultListActivity	activity;

	ResultLoadCallback(ResultListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List list, ListPageInfo pageInfo, boolean failed)
	{
		if (list == null || failed)
			AppUtils.showToast(activity.context, "\u52a0\u8f7d\u5931\u8d25");
		else
		{
			activity.listData.addItems(list);
			activity.listData.setLoading(false);
			activity.adapter.setItems(activity.listData.getItems());
			activity.listData.setLoading(false);
			activity.footerView.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.loadingView.setVisibility(View.GONE);
		}
		AppUtils.dismissProgress();
	}
}
