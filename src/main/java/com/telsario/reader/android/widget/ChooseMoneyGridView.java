/*
 * Only the measuring differs from a plain GridView.
 */
package com.telsario.reader.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView inside a ScrollView: it measures itself to the full height of its rows, so every cell
 * shows without the grid scrolling on its own.
 */
public class ChooseMoneyGridView extends GridView {

	public ChooseMoneyGridView(Context context) {
		super(context);
	}

	public ChooseMoneyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChooseMoneyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a very large size lets the grid measure every row and report their
		// total height. The size is shifted right by two because the top two bits of a measure
		// spec hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
