/*
 * Follows a finger in raw screen coordinates from the down event. It takes over the gesture once
 * the finger moves right by more than the touch slop while staying within the slop vertically, and
 * the content scrolls along with it. The intercept and touch handlers share downX, downY and
 * dragging. The intercept path records the start and hands the rest of the gesture to
 * onTouchEvent, which moves the content and decides on release.
 */
package com.telsario.reader.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A frame that follows a swipe to the right and, when it is dragged past a third of its width,
 * tells its CloseListener (the screen then finishes); a shorter swipe springs back.
 */
public class SildingFinishLayout extends RelativeLayout {

	private CloseListener listener;
	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean dragging;

	public SildingFinishLayout(Context context) {
		this(context, null);
	}

	public SildingFinishLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SildingFinishLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSildingFinishListener(CloseListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getRawX();
			downY = ev.getRawY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getRawX() - downX;
			if (dx > touchSlop && Math.abs(ev.getRawY() - downY) < touchSlop) {
				dragging = true;
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			// Returning true on down keeps the move and up events coming here when no child took
			// the touch.
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getRawX() - downX;
			if (dx > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				// A negative scroll offset shifts the content right. max(0, dx) stops it moving
				// left of its place when the finger comes back past the start.
				scrollTo(-(int) Math.max(0, dx), 0);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On a 900 px wide layout, a release 301 px right of the start closes and 300 px
			// springs back.
			boolean close = dragging && event.getRawX() - downX > getWidth() / 3f;
			dragging = false;
			scrollTo(0, 0);
			if (close && listener != null) {
				listener.onClose();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
