/*
 * Steps the banner index to the next page, wrapping at bannerCount, and posts a message for the
 * handler to move the pager; with 3 banners index 2 becomes 0.
 */
package com.telsario.reader.android.activity.online;

class BoyBannerSwitchTask implements Runnable
{

	final BoyOnlineActivity activity;

	BoyBannerSwitchTask(BoyOnlineActivity activity){
		this.activity = activity;
	}

	public void run()
	{
		synchronized (activity.viewPager)
		{
			activity.currentIndex = (activity.currentIndex + 1) % activity.bannerCount;
			activity.bannerHandler.obtainMessage().sendToTarget();
			System.out.println("\u56fe\u7247\u6eda\u52a8");
		}
	}
}
