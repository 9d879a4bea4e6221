package com.telsario.reader.android.activity.online;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pauses banner auto scroll during a touch and resumes it on release or when the touch is
 * cancelled (a parent takes over the drag).
 */
class GirlBannerTouchListener implements android.view.View.OnTouchListener
{

	final GirlBannerLoadCallback owner;

	GirlBannerTouchListener(GirlBannerLoadCallback owner){
		this.owner = owner;
	}

	// pause auto scrolling while the user touches the banner
	public boolean onTouch(View view, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			owner.activity.stopAutoScroll();
			break;

		case MotionEvent.ACTION_MOVE:
			owner.activity.stopAutoScroll();
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			owner.activity.startAutoScroll();
			break;
		}
		// Returning false leaves the event to the pager, so swiping still works.
		return false;
	}
}
