package com.telsario.reader.android.activity.online;

import com.telsario.reader.android.net.request.DataLoadCallback;
import com.telsario.reader.android.util.AppUtils;

import java.util.List;

/**
 * Fills the page from the fourth of the four loaded lists. The other three are not used here.
 */
class PublishDataLoadCallback implements DataLoadCallback
{

	final PublishActivity activity;

	PublishDataLoadCallback(PublishActivity activity){
		this.activity = activity;
	}

	@Override
	public void onDataLoaded(List firstList, List secondList, List thirdList, List fourthList, boolean failed)
	{
		if (!failed)
			activity.fillData(fourthList, activity.dataList);
		else
		{
			// On failure only a toast is shown, and the current data is kept.
			AppUtils.showToast(activity.context, "\u6570\u636e\u52a0\u8f7d\u5931\u8d25...");
		}
	}
}
