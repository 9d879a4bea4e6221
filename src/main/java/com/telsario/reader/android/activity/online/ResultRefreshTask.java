/*
 * Reloads the result list when a network is available and stops the refresh spinner whether or not
 * a load was started.
 */
package com.telsario.reader.android.activity.online;

import com.telsario.reader.android.util.AppUtils;

class ResultRefreshTask implements Runnable
{

	final ResultListActivity activity;

	ResultRefreshTask(ResultListActivity activity){
		this.activity = activity;
	}

	public void run()
	{
		if (AppUtils.checkNetwork(activity.context))
		{
			activity.loadData();
		}
		activity.refreshLayout.setRefreshing(false);
	}
}
