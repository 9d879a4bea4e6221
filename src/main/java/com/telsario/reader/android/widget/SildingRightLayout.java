/*
 * Keeps the open or closed state in isClosed. open and close return early when the state is
 * already set, so the listener hears each change once. While open, the intercept handler takes a
 * rightward move beyond the touch slop from the panel's children. onTouchEvent then consumes every
 * event and, on release, closes for a long enough swipe or a tap left of the panel.
 */
package com.telsario.reader.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Overlay holding the right-hand panel (its first child). Closed, the panel is hidden and touches
 * pass through to the screen below; open, the screen is dimmed, and a tap beside the panel or a
 * swipe to the right closes it.
 */
public class SildingRightLayout extends FrameLayout {

	/** Told when the panel has opened (closed false) or closed (closed true). */
	public interface OnSildingFinishListener {
		void onSildingFinish(boolean closed);
	}

	public boolean isClosed = true;
	private OnSildingFinishListener listener;
	private final int touchSlop;
	private float downX;

	public SildingRightLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The panel must be the first child in the layout file. It starts hidden to match isClosed
		// being true.
		getPanel().setVisibility(View.GONE);
	}

	public void setOnSildingFinishListener(OnSildingFinishListener listener) {
		this.listener = listener;
	}

	private View getPanel() {
		return getChildAt(0);
	}

	public void open() {
		if (!isClosed) {
			return;
		}
		isClosed = false;
		getPanel().setVisibility(View.VISIBLE);
		setBackgroundColor(Color.argb(120, 0, 0, 0));
		if (listener != null) {
			listener.onSildingFinish(false);
		}
	}

	public void close() {
		if (isClosed) {
			return;
		}
		isClosed = true;
		getPanel().setVisibility(View.GONE);
		if (listener != null) {
			listener.onSildingFinish(true);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (isClosed) {
			// While closed, returning false here and in onTouchEvent lets touches reach the views
			// below.
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && event.getX() - downX > touchSlop) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isClosed) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// The swipe threshold is a third of the panel width, by integer division: a 300 px
			// panel needs a swipe of more than 100 px.
			boolean swiped = event.getX() - downX > getPanel().getWidth() / 3;
			boolean besidePanel = event.getX() < getPanel().getLeft();
			if (swiped || besidePanel) {
				close();
			}
			break;
		}
		return true;
	}
}
