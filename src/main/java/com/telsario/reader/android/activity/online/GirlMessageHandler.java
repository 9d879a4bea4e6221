/*
 * Handles load results on the girl online page: message 0 counts a success, hides the loading view
 * and progress, and shows tempList in the adapter before clearing it; message 1 only counts a
 * failure, and other codes are ignored.
 */
package com.telsario.reader.android.activity.online;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telsario.reader.android.util.AppUtils;

class GirlMessageHandler extends Handler
{

	final GirlOnlineActivity activity;

	GirlMessageHandler(GirlOnlineActivity activity){
		this.activity = activity;
	}

	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			break;

		case 0:
			activity.loadedCount = 1 + activity.loadedCount;
			activity.loadingView.setVisibility(View.GONE);
			AppUtils.dismissProgress();
			activity.adapter.setItems(activity.tempList);
			activity.tempList = null;
			break;

		case 1:
			activity.failedCount = 1 + activity.failedCount;
			break;
		}
	}
}
