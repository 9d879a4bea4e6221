/*
 * Moves the banner pager to activity.currentIndex when a message arrives, skipping the move when
 * no banners are loaded or the index is past the end of the list.
 */
package com.telsario.reader.android.activity.online;

import android.os.Handler;
import android.os.Message;

class BoyOnlineHandler extends Handler
{

	final BoyOnlineActivity activity;

	BoyOnlineHandler(BoyOnlineActivity activity){
		this.activity = activity;
	}

	public void handleMessage(Message message)
	{
		if (activity.banners != null && activity.currentIndex < activity.banners.size())
		{
			activity.viewPager.setCurrentItem(activity.currentIndex);
		}
	}
}
