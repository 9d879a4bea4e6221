/*
 * Pull-to-refresh for the publish page: with a network it loads data if dataList is empty,
 * otherwise re-shows the stored list; the spinner is stopped either way.
 */
package com.telsario.reader.android.activity.online;

import com.telsario.reader.android.util.AppUtils;

class PublishRefreshTask implements Runnable
{

	final PublishActivity activity;

	PublishRefreshTask(PublishActivity activity){
		this.activity = activity;
	}

	public void run()
	{
		if (AppUtils.checkNetwork(activity.context))
		{
			if (activity.dataList.size() == 0)
				activity.loadData();
			else
				activity.adapter.setItems(activity.dataList);
		}
		activity.refreshLayout.setRefreshing(false);
	}
}
