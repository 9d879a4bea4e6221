/*
 * A vertical LinearLayout that puts a hidden text header above its content and watches for a
 * downward pull. onInterceptTouchEvent records where a touch starts and takes over the gesture
 * once the finger has moved more than 60 dp down while the content is at its top and no refresh is
 * running; onTouchEvent then shows the header and calls the listener once. The refreshing flag
 * blocks further triggers until setRefreshing(false).
 */
package com.telsario.reader.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh frame around a list (its only child from the layout): pulling down while the list
 * is at its top shows "正在刷新..." and calls the listener; setRefreshing(false) hides it again.
 */
public class PullRefreshLayout extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final TextView header;
	private OnRefreshListener listener;
	private boolean refreshing;
	private float downY;
	private final int pullDistance;

	public PullRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, 16, 0, 16);
		header.setText("正在刷新...");
		header.setVisibility(View.GONE);
		// Added at index 0, so the content from the layout becomes child 1, which contentAtTop
		// reads.
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// 60 dp in pixels, e.g. 180 px at density 3.
		pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		header.setVisibility(refreshing ? View.VISIBLE : View.GONE);
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	private boolean contentAtTop() {
		View content = getChildAt(1);
		if (content instanceof AbsListView) {
			AbsListView list = (AbsListView) content;
			// An empty list counts as at its top; otherwise the first item must be shown and not
			// scrolled above the list's top padding.
			return list.getChildCount() == 0
					|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		// Other content is at its top when it is not scrolled; no content at all also counts as at
		// its top.
		return content == null || content.getScrollY() == 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing && contentAtTop()
				&& event.getY() - downY > pullDistance) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {
			// The refreshing check makes the MOVE events after the trigger call onRefresh only
			// once.
			if (!refreshing && event.getY() - downY > pullDistance) {
				setRefreshing(true);
				if (listener != null) {
					listener.onRefresh();
				}
			}
		}
		// Returning true keeps the rest of the gesture coming here after it was intercepted.
		return true;
	}
}
