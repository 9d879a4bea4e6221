/*
 * Turns text into lines and lines into pages for the page factories. measure must run first: it
 * sets the paint's text size and works out the usable width and the lines per page, which
 * breakLines and toPages then use. Both start at 1, so calls made before measure still end.
 */
package com.telsario.reader.android.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The line breaking and page splitting the readers' page factories share: a page is measured with
 * the text size, margins (PageFactory.MARGIN_*) and line height ReadTextView draws with, lines are
 * broken to the page's width and pages hold as many whole lines as fit its height.
 */
class PageSplitter {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int visibleWidth = 1;
	private int linesPerPage = 1;

	/** The text size in sp of a font size step: 1..4 give 16, 18, 20 and 22 (others count as 2). */
	static int textSizeOf(int step) {
		// Worked example: step 3 gives 14 + 6 = 20; step 7 falls back to 2 and gives 18.
		return 14 + 2 * (step >= 1 && step <= 4 ? step : 2);
	}

	/** Measures a page of width x height pixels for a font size step and a line spacing in dp. */
	void measure(Context context, int width, int height, int fontSize, int lineSpacing) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float textSize = textSizeOf(fontSize) * dm.scaledDensity;
		paint.setTextSize(textSize);
		// Each side loses MARGIN_WIDTH dp, e.g. 1080 px at density 3 leaves 1080 - 90 = 990 px; at
		// least 1 so breakText always has some width.
		visibleWidth = Math.max(1, width - 2 * (int) (PageFactory.MARGIN_WIDTH * dm.density));
		int lineHeight = Math.max(1, (int) (textSize + lineSpacing * dm.density));
		int visibleHeight = height - (int) ((PageFactory.MARGIN_TOP + PageFactory.MARGIN_BOTTOM) * dm.density);
		// Worked example: 1920 px high at density 3, step 2 (18 sp = 54 px) and spacing 6 dp (18
		// px): line height 72, text height 1920 - 240 = 1680, so 23 lines.
		linesPerPage = Math.max(1, visibleHeight / lineHeight);
	}

	/** Adds the lines of one paragraph, each as many characters as fit the width (at least one). */
	void breakLines(String paragraph, List<String> lines) {
		while (paragraph.length() > 0) {
			// breakText counts the characters that fit measuring forwards; at least one is taken
			// so the loop ends even when a single character is wider than the page.
			int count = Math.max(1, paint.breakText(paragraph, true, visibleWidth, null));
			lines.add(paragraph.substring(0, count));
			paragraph = paragraph.substring(count);
		}
	}

	/** Adds the lines of the text's paragraphs, trimmed and with a double full-width indent; empty ones are left out. */
	void breakIndented(String text, List<String> lines) {
		// Without a limit, trailing empty strings are dropped; together with the check below,
		// blank lines never reach the pages.
		String[] paragraphs = text.split("\n");
		for (int p = 0; p < paragraphs.length; p++) {
			String paragraph = paragraphs[p].trim();
			if (paragraph.length() == 0) {
				continue;
			}
			breakLines("\u3000\u3000" + paragraph, lines);
		}
	}

	/** The lines in pages of as many lines as fit the height; always at least one (maybe empty) page. */
	List<Vector<String>> toPages(List<String> lines) {
		List<Vector<String>> result = new ArrayList<Vector<String>>();
		Vector<String> page = new Vector<String>();
		for (String line : lines) {
			// A new page starts only when a line is about to join a full one, so no empty page
			// trails; e.g. 50 lines at 23 per page give pages of 23, 23 and 4.
			if (page.size() >= linesPerPage) {
				result.add(page);
				page = new Vector<String>();
			}
			page.add(line);
		}
		// With no lines, one empty page is still returned.
		if (!page.isEmpty() || result.isEmpty()) {
			result.add(page);
		}
		return result;
	}
}
