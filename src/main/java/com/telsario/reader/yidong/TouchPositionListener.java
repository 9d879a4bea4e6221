/*
 * Stores each touch's x coordinate, cut to an int, in touchX. It returns false so the click still
 * fires and PageTurnClickListener can read that position to choose a screen third.
 */
package com.telsario.reader.yidong;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * 触摸位置监听 记录触摸事件的X坐标用于后续点击判断
 */
class TouchPositionListener implements OnTouchListener {
	final YDReadOnlineActivity activity;

	TouchPositionListener(YDReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.touchX = (int) event.getX();
		return false;
	}
}
