/*
 * Receives the four lists of a data load and fills the activity's dataList from the second list
 * only; on failure it shows a toast instead and leaves the data untouched.
 */
package com.telsario.reader.android.activity.online;

import com.telsario.reader.android.net.request.DataLoadCallback;
import com.telsario.reader.android.util.AppUtils;

import java.util.List;

class BoyDataLoadCallback implements DataLoadCallback
{

	final BoyOnlineActivity activity;

	BoyDataLoadCallback(BoyOnlineActivity activity){
		this.activity = activity;
	}

	@Override
	public void onDataLoaded(List firstList, List secondList, List thirdList, List fourthList, boolean failed)
	{
		if (!failed)
			activity.fillData(secondList, activity.dataList);
		else
		{
			AppUtils.showToast(activity.context, "\u6570\u636E\u52A0\u8F7D\u5931\u8D25...");
		}
	}
}
