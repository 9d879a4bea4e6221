/*
 * Lays out one chapter at a time from a whole book file held in memory. openBook reads the bytes,
 * chapter names and offsets are set from outside, and reload decodes the current chapter's byte
 * range, splits it into pages through a PageSplitter and tells the PageListener. Page turns walk
 * pages inside the chapter and, past either end, move chapterIndex and call reload themselves.
 * Font size and line spacing changes only measure the page again; the pages themselves change at
 * the next reload.
 */
package com.telsario.reader.android.widget;

import android.app.Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Pages of a downloaded book for the offline reader. The book file is GBK text; the chapter offsets
 * are byte positions in it ("0/1520/3310": chapter 1 starts at byte 0, chapter 2 at 1520, ...).
 * Only the current chapter is laid out: getPages() holds its pages, each a Vector of text lines
 * that fit the width of a page at the current font size.
 */
public class PageFactory {

	private final Activity activity;
	private final int width;
	private final int height;
	private int lineSpacing;
	/** Font size step 1..4, as ReadSettings keeps it. */
	private int fontSize = 2;

	/**
	 * bufferLength counts the bytes actually read into buffer, and every chapter offset is clamped
	 * to it.
	 */
	private byte[] buffer;
	private int bufferLength;
	private String[] chapterNames = new String[0];
	private String[] chapterOffsets = new String[0];
	private int chapterIndex;
	private int pageIndex;
	/**
	 * Replaced rather than cleared on each reload, so a list handed out earlier by getPages keeps
	 * its old pages.
	 */
	private List<Vector<String>> pages = new ArrayList<Vector<String>>();

	private PageListener pageListener;
	private final PageSplitter splitter = new PageSplitter();

	/** Page margins in dp: left and right, above the first line, below the last line. */
	static final int MARGIN_WIDTH = 15;
	/**
	 * PageSplitter adds the top and bottom margins to find the text height and ReadTextView starts
	 * drawing at MARGIN_TOP, so splitting and drawing only agree while all three share these
	 * values.
	 */
	static final int MARGIN_TOP = 40;
	static final int MARGIN_BOTTOM = 40;

	public PageFactory(Activity activity, int width, int height, int lineSpacing) {
		this.activity = activity;
		this.width = width;
		this.height = height;
		this.lineSpacing = lineSpacing;
		// Measuring here means the splitter is ready before the first reload.
		resetLayout();
	}

	public void setPageListener(PageListener listener) {
		this.pageListener = listener;
	}

	/** Reads the whole book file; a missing or unreadable file throws. */
	public void openBook(String path) throws IOException {
		if (path == null) {
			throw new FileNotFoundException("no book file");
		}
		File file = new File(path);
		FileInputStream in = new FileInputStream(file);
		try {
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			// One read may return fewer bytes than asked, so the loop runs until the array is full
			// or the stream ends.
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			buffer = data;
			// If the stream ended early, bufferLength is smaller than the array and all later
			// positions are measured against it.
			bufferLength = read;
		} finally {
			in.close();
		}
	}

	/** The number of bytes of the opened book file. */
	public int getBufferLength() {
		return bufferLength;
	}

	public void setChapterNames(String[] names) {
		chapterNames = names;
	}

	public String[] getChapterNames() {
		return chapterNames;
	}

	public void setChapterOffsets(String[] offsets) {
		chapterOffsets = offsets;
	}

	public void setChapterIndex(int index) {
		chapterIndex = index;
	}

	public int getChapterIndex() {
		return chapterIndex;
	}

	public void setPageIndex(int index) {
		pageIndex = index;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setLineSpacing(int spacing) {
		lineSpacing = spacing;
		// resetLayout only measures again; the current pages keep their old layout until reload.
		resetLayout();
	}

	/** Step 1..4 (text sizes 16, 18, 20 and 22, the sizes the reader draws with). */
	public void setFontSize(int step) {
		fontSize = step;
		resetLayout();
	}

	/** Measures the page again for the current font size and line spacing. */
	public void resetLayout() {
		splitter.measure(activity, width, height, fontSize, lineSpacing);
	}

	/** Lays out the current chapter again and tells the listener. */
	public void reload() {
		// With no book or no offsets the pages become empty and the listener is not told.
		if (buffer == null || chapterOffsets == null || chapterOffsets.length == 0) {
			pages = new ArrayList<Vector<String>>();
			return;
		}
		// Clamps the chapter into the offsets, e.g. index 9 with 5 offsets becomes 4.
		if (chapterIndex >= chapterOffsets.length) {
			chapterIndex = chapterOffsets.length - 1;
		}
		if (chapterIndex < 0) {
			chapterIndex = 0;
		}
		pages = splitPages(chapterText(chapterIndex));
		// Clamping after the split lets previousPage pass Integer.MAX_VALUE for the last page:
		// with 7 pages it becomes 6.
		if (pageIndex >= pages.size()) {
			pageIndex = pages.size() - 1;
		}
		if (pageIndex < 0) {
			pageIndex = 0;
		}
		if (pageListener != null) {
			pageListener.onPagesChanged();
		}
	}

	/** The pages of the current chapter, each the Vector of its lines. */
	public List<Vector<String>> getPages() {
		return pages;
	}

	/** "page/pages" of the current chapter, e.g. "3/12". */
	public String getPageTitle() {
		// Math.max keeps the page count shown at least 1 when there are no pages.
		return (pageIndex + 1) + "/" + Math.max(1, pages.size());
	}

	/** How far the current page is in the book, 0..1, by the byte position of the page's end. */
	public float getProgress() {
		if (bufferLength <= 0 || chapterOffsets == null || chapterOffsets.length == 0) {
			return 0f;
		}
		int start = offset(chapterIndex);
		// The last chapter ends at the end of the book.
		int end = chapterIndex + 1 < chapterOffsets.length ? offset(chapterIndex + 1) : bufferLength;
		// Worked example: a chapter from byte 1520 to 3310 in a 10000-byte book, on page 2 of 4:
		// (1520 + 1790 × 0.5) / 10000 = 0.2415; no pages count as the chapter's end.
		float inChapter = pages.isEmpty() ? 1f : (pageIndex + 1) / (float) pages.size();
		float progress = (start + (end - start) * inChapter) / bufferLength;
		return Math.max(0f, Math.min(1f, progress));
	}

	/** The progress as the book record keeps it, e.g. "46%". */
	public String getReadProgress() {
		// 0.2415 gives "24%".
		return Math.round(getProgress() * 100f) + "%";
	}

	/** The next page; after the last page of a chapter the first page of the next chapter. */
	public void nextPage() {
		// At the last page of the last chapter nothing changes and the listener is not called.
		if (pageIndex < pages.size() - 1) {
			pageIndex++;
			if (pageListener != null) {
				pageListener.onPageChanged(pageIndex);
			}
		} else if (chapterOffsets != null && chapterIndex < chapterOffsets.length - 1) {
			// pageIndex 0 opens the next chapter at its first page; reload then calls
			// onPagesChanged, not onPageChanged.
			chapterIndex++;
			pageIndex = 0;
			reload();
		}
	}

	/** The previous page; before the first page of a chapter the last page of the one before. */
	public void previousPage() {
		if (pageIndex > 0) {
			pageIndex--;
			if (pageListener != null) {
				pageListener.onPageChanged(pageIndex);
			}
		} else if (chapterIndex > 0) {
			chapterIndex--;
			// reload clamps Integer.MAX_VALUE to the last page of the previous chapter.
			pageIndex = Integer.MAX_VALUE;
			reload();
		}
	}

	/**
	 * Chapter names, offsets and the position are kept, so openBook and reload can return to the
	 * same place.
	 */
	public void release() {
		buffer = null;
		bufferLength = 0;
		pages = new ArrayList<Vector<String>>();
	}

	private int offset(int index) {
		// A non-numeric offset throws NumberFormatException out of reload or getProgress; a
		// numeric one is clamped into 0..bufferLength.
		int value = Integer.parseInt(chapterOffsets[index].trim());
		return Math.max(0, Math.min(bufferLength, value));
	}

	private String chapterText(int index) {
		int start = offset(index);
		int end = index + 1 < chapterOffsets.length ? offset(index + 1) : bufferLength;
		// Offsets out of order give an empty chapter instead of a negative length.
		if (end < start) {
			end = start;
		}
		try {
			return new String(buffer, start, end - start, "GBK");
		} catch (UnsupportedEncodingException e) {
			// Without GBK support the bytes decode with the platform's default charset.
			return new String(buffer, start, end - start);
		}
	}

	private List<Vector<String>> splitPages(String text) {
		List<String> lines = new ArrayList<String>();
		// CRs are dropped and the limit -1 keeps trailing empty strings, so blank lines between
		// paragraphs survive.
		String[] paragraphs = text.replace("\r", "").split("\n", -1);
		for (int p = 0; p < paragraphs.length; p++) {
			String paragraph = paragraphs[p];
			// A text ending in a line break yields a final empty string; it is skipped so no blank
			// line is added at the chapter's end.
			if (p == paragraphs.length - 1 && paragraph.length() == 0) {
				break;
			}
			// An empty paragraph needs its own blank line, since breakLines adds nothing for an
			// empty string.
			if (paragraph.length() == 0) {
				lines.add("");
			}
			splitter.breakLines(paragraph, lines);
		}
		return splitter.toPages(lines);
	}
}
