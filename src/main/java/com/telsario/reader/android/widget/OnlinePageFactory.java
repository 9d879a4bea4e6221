/*
 * Holds one online chapter's text, turns it into pages of lines and tracks where the reader is.
 * Call loadChapter, then prepareChapter, then splitPages; the screen then reads getPages and walks
 * them with nextPage and previousPage. Line breaking and page sizing go through a PageSplitter
 * that is measured again on every split, so font size and spacing changes take effect only at the
 * next splitPages. Turning past either end of the chapter loads nothing here; it is handed to the
 * PageTouchListener.
 */
package com.telsario.reader.android.widget;

import android.util.DisplayMetrics;

import com.telsario.reader.android.activity.NovelReadOnlineActivity;
import com.telsario.reader.android.data.BookChapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Splits one chapter of an online book into pages for NovelReadOnlineActivity and keeps the
 * reading position: the chapter index, the page index and the book's chapter count. The first line
 * of a chapter's first page is its title; paragraphs start with a double full-width indent.
 */
public class OnlinePageFactory {
	private final NovelReadOnlineActivity activity;
	private final int width;
	private final int height;
	private int lineSpacing;
	/** Font size step 1..4 (text sizes 16, 18, 20 and 22). */
	private int fontSize = 2;
	private int chapterIndex = 0;
	private int pageIndex = 0;
	/** The book's chapter count, null until known. */
	private String chapterCount;
	private String sourceId;
	/**
	 * Only stored and returned; nothing in this class acts on it.
	 */
	private int loadState = 0;
	private PageTouchListener pageTouchListener;
	private BookChapter chapter;
	private String title = "";
	private String text = "";
	private final List<Vector<String>> pages = new ArrayList<Vector<String>>();
	private final PageSplitter splitter = new PageSplitter();

	public OnlinePageFactory(NovelReadOnlineActivity activity, int width, int height, int lineSpacing) {
		this.activity = activity;
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// A zero or negative size falls back to the full display size in pixels, so a factory made
		// before layout still gets a usable page.
		this.width = width > 0 ? width : dm.widthPixels;
		this.height = height > 0 ? height : dm.heightPixels;
		this.lineSpacing = lineSpacing;
	}

	public void setPageTouchListener(PageTouchListener listener) {
		this.pageTouchListener = listener;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getSourceId() {
		return sourceId;
	}

	public int getChapterIndex() {
		return chapterIndex;
	}

	public void setChapterIndex(int index) {
		chapterIndex = index;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	/** A negative index stands for the last page of the chapter once it is split. */
	public void setPageIndex(int index) {
		pageIndex = index;
	}

	/** The chapter count as a decimal string; while it is unknown no index counts as too large. */
	public String getChapterCount() {
		return chapterCount != null ? chapterCount : String.valueOf(Integer.MAX_VALUE);
	}

	public void setChapterCount(String count) {
		chapterCount = count;
	}

	public void setLoadState(int state) {
		loadState = state;
	}

	public int getLoadState() {
		return loadState;
	}

	/** Reads the chapter's text (UTF-8) from its local file. */
	public void loadChapter(BookChapter chapter, String path) throws IOException {
		this.chapter = chapter;
		// A null chapter or name gives an empty title, so splitPages still adds an empty first
		// line and prepareChapter skips the title check.
		this.title = chapter != null && chapter.getName() != null ? chapter.getName() : "";
		InputStream in = new FileInputStream(new File(path));
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			// The whole file is gathered before decoding, so a multi-byte UTF-8 character split
			// across two reads is still decoded whole.
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			text = out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/** Unifies line ends and drops a repeated title at the top of the text. */
	public void prepareChapter() {
		// CRLF must be replaced before a lone CR, otherwise each CRLF would turn into two line
		// ends.
		text = text.replace("\r\n", "\n").replace('\r', '\n').trim();
		// A text that begins with the chapter name loses it, since splitPages already puts the
		// title on the first line; e.g. title "Chapter 1" and text "Chapter 1\nIt was" leaves "It
		// was".
		if (title.length() > 0 && text.startsWith(title)) {
			text = text.substring(title.length()).trim();
		}
	}

	public void clearPages() {
		pages.clear();
	}

	/** Splits title and text into pages of whole lines that fit the page's width and height. */
	public void splitPages() {
		// Measuring on every split picks up whatever fontSize and lineSpacing the setters last
		// stored.
		splitter.measure(activity, width, height, fontSize, lineSpacing);
		List<String> lines = new ArrayList<String>();
		// The title is added as one line without breaking, even when it is empty.
		lines.add(title);
		splitter.breakIndented(text, lines);
		pages.clear();
		pages.addAll(splitter.toPages(lines));
		// A negative index (the request for the last page), or one past a shorter new split, moves
		// to the last page; toPages always returns at least one page, so this never goes below 0.
		if (pageIndex < 0 || pageIndex >= pages.size()) {
			pageIndex = pages.size() - 1;
		}
	}

	public void setLineSpacing(int spacing) {
		lineSpacing = spacing;
	}

	public void setFontSize(int step) {
		fontSize = step;
	}

	public List<Vector<String>> getPages() {
		return pages;
	}

	/** The page position in the chapter, e.g. "3/12"; "" while there are no pages. */
	public String getChapterTitle() {
		if (pages.isEmpty()) {
			return "";
		}
		// Math.max covers a negative index set after the split; e.g. pageIndex -1 with 12 pages
		// shows "1/12".
		return (Math.max(0, pageIndex) + 1) + "/" + pages.size();
	}

	/** The reading progress in the book, 0 to 1 (in the chapter while the count is unknown). */
	public float getProgress() {
		// Worked example: page index 2 of 8 gives 3/8 = 0.375; at chapter index 4 of 10 chapters
		// the result is (4 + 0.375) / 10 = 0.4375.
		float inChapter = pages.isEmpty() ? 0f : (Math.max(0, pageIndex) + 1) / (float) pages.size();
		int count = 0;
		try {
			// A count that is null, not a number or not positive leaves count at 0, and only the
			// in-chapter fraction is returned.
			count = chapterCount != null ? Integer.parseInt(chapterCount) : 0;
		} catch (NumberFormatException e) {
		}
		if (count <= 0) {
			return inChapter;
		}
		// The cap keeps a chapter index at or past the count from going over 100%.
		return Math.min(1f, (Math.max(0, chapterIndex) + inChapter) / count);
	}

	/** The reading progress as a percentage text, e.g. "12.5%". */
	public String getStrPercent() {
		// Locale.US keeps the decimal point a dot on any device; 0.4375 gives "43.8%".
		return String.format(java.util.Locale.US, "%.1f%%", getProgress() * 100f);
	}

	/** Turns to the next page; past the last page of the chapter the listener turns the chapter. */
	public void nextPage() {
		// With no pages, size - 1 is -1, so the turn also goes to the listener; pageIndex is
		// unchanged whenever the chapter turn is asked for.
		if (pageIndex < pages.size() - 1) {
			pageIndex++;
			if (pageTouchListener != null) {
				pageTouchListener.onPageTurned(pageIndex);
			}
		} else if (pageTouchListener != null) {
			pageTouchListener.onTurnChapter(1);
		}
	}

	/** Shows the previous page; before the first page the listener turns the chapter back. */
	public void previousPage() {
		if (pageIndex > 0) {
			pageIndex--;
			if (pageTouchListener != null) {
				pageTouchListener.onPageTurned(pageIndex);
			}
		} else if (pageTouchListener != null) {
			// Direction -1 asks for the previous chapter; pageIndex stays 0 here.
			pageTouchListener.onTurnChapter(-1);
		}
	}

	/**
	 * Only the content is dropped: chapterIndex, pageIndex, the chapter count and the listener
	 * stay for the next load.
	 */
	public void release() {
		pages.clear();
		text = "";
		chapter = null;
	}
}
