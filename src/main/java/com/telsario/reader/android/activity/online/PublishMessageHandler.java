/*
 * On message 0 it hides the loading view and progress dialog and hands tempList to the adapter,
 * then drops the reference; every other message code is ignored.
 */
package com.telsario.reader.android.activity.online;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telsario.reader.android.util.AppUtils;

class PublishMessageHandler extends Handler
{

	final PublishActivity activity;

	PublishMessageHandler(PublishActivity activity){
		this.activity = activity;
	}

	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 0:
			activity.loadingView.setVisibility(View.GONE);
			AppUtils.dismissProgress();
			activity.adapter.setItems(activity.tempList);
			activity.tempList = null;
			break;

		}
	}
}
