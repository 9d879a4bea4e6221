/*
 * Records the position and time of each touch that lands on a page view, for later click handling,
 * without consuming the event.
 */
package com.telsario.reader.android.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Notes where a page is touched (its X, kept as the page view's tag) for NovelReadPageClickListener;
 * the touch itself goes on to the page.
 */
class NovelReadPageViewTouchListener implements View.OnTouchListener {
	final NovelReadOnlineActivity activity;

	NovelReadPageViewTouchListener(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setTag(Float.valueOf(event.getX()));
			activity.startTime = System.currentTimeMillis();
		}
		// Returning false lets the page view still receive the rest of the gesture and its click.
		return false;
	}
}
