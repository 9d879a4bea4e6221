/*
 * Handles a pull-to-refresh: with a network it loads data if dataList is empty, otherwise shows
 * the kept list, and reloads banners; the spinner stops even without a network.
 */
package com.telsario.reader.android.activity.online;

import com.telsario.reader.android.util.AppUtils;

class GirlRefreshTask implements Runnable
{

	final GirlOnlineActivity activity;

	GirlRefreshTask(GirlOnlineActivity activity){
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
			activity.loadBanners();
		}
		activity.refreshLayout.setRefreshing(false);
	}
}
