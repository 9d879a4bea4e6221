/*
 * Draws one page: the background drawable stretched over the whole view, then each line from top
 * to bottom inside the page margins. The text size is taken in sp and the spacing in dp, the same
 * line height PageSplitter splits with, so a page holds the lines split for it. The lines Vector
 * is kept as passed in.
 */
package com.telsario.reader.android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.Vector;

/**
 * One page of the reader: the page background and its lines of text, drawn with the same text
 * size, margins and line height the page factories split the text with.
 */
public class ReadTextView extends View {
	private final Vector lines;
	private final int textColorRes;
	private final int bgRes;
	private final int fontSize;
	private final int lineSpacing;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ReadTextView(Context context, Activity activity, int width, int height, Vector lines,
			int textColorRes, int bgRes, int fontSize, int lineSpacing) {
		// fontSize here is a text size in sp (e.g. 18 from getTextSize), not the 1..4 step the
		// factories keep.
		super(context);
		this.lines = lines != null ? lines : new Vector();
		this.textColorRes = textColorRes;
		this.bgRes = bgRes;
		this.fontSize = fontSize;
		this.lineSpacing = lineSpacing;
	}

	/** The lines this page shows. */
	public Vector getLines() {
		return lines;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A missing background is skipped, leaving only the view's own drawing.
		try {
			Drawable bg = getResources().getDrawable(bgRes);
			bg.setBounds(0, 0, getWidth(), getHeight());
			bg.draw(canvas);
		} catch (Exception e) {
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float textSize = fontSize * dm.scaledDensity;
		paint.setTextSize(textSize);
		// A missing colour resource leaves the paint's current colour.
		try {
			paint.setColor(getResources().getColor(textColorRes));
		} catch (Exception e) {
		}
		float x = PageFactory.MARGIN_WIDTH * dm.density;
		float lineHeight = textSize + lineSpacing * dm.density;
		// The first baseline sits one text size below the top margin; e.g. at density 3 with 54 px
		// text, y starts at 120 + 54 = 174, and each further line adds the line height.
		float y = PageFactory.MARGIN_TOP * dm.density + textSize;
		for (int i = 0; i < lines.size(); i++) {
			canvas.drawText(String.valueOf(lines.get(i)), x, y, paint);
			y += lineHeight;
		}
	}
}
