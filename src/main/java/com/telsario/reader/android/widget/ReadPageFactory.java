/*
 * Holds the text of one chapter and its pages, and the position by chapter sort and page. A caller
 * reads a file with openFile, then calls prepare and paginate; paginate uses up startPage, which
 * jumpToChapter or setReadPosition set beforehand. Page turns move currentPage and ask the
 * listener to redraw; past either end they call jumpToChapter, which only asks the
 * ReadPageListener to open or load the target, after which these open steps run again. Font size
 * and spacing changes lay the pages out at once, keeping about the same fraction of the chapter.
 */
package com.telsario.reader.android.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Pages of one chapter of a China Mobile book for YDReadOnlineActivity. The chapter's text is read
 * from its local file and split into pages of lines (Vector of String) that fit the page at the
 * current font size and line spacing, with the margins ReadTextView draws with. It keeps the reading
 * position: the chapter sort (1-based), the page in the chapter and the book's chapter count. Moving
 * to another chapter goes through the ReadPageListener: a cached chapter is reopened from its file,
 * any other is loaded.
 */
public class ReadPageFactory {

	private final Context context;
	private final int width;
	private final int height;
	private int lineSpacing;
	/** Font size step 1..4. */
	private int fontSize = 2;
	private ReadPageListener pageListener;
	/** The book's chapter count as a decimal string. */
	private String chapterCount = "0";
	/**
	 * 1-based: the first chapter is sort 1.
	 */
	private int chapterSort = 1;
	private int currentPage = 0;
	/** The page the next laid-out chapter opens at; negative for its last page. */
	private int startPage = 0;
	private String text = "";
	private final List<Vector<String>> pages = new ArrayList<Vector<String>>();
	private final PageSplitter splitter = new PageSplitter();

	public ReadPageFactory(Context context, int width, int height, int lineSpacing) {
		this.context = context;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// A zero or negative size falls back to the full display size in pixels.
		this.width = width > 0 ? width : dm.widthPixels;
		this.height = height > 0 ? height : dm.heightPixels;
		this.lineSpacing = lineSpacing;
	}

	public void setPageListener(ReadPageListener listener) {
		this.pageListener = listener;
	}

	public void setChapterCount(String count) {
		chapterCount = count;
	}

	public void setFontSize(int step) {
		fontSize = step;
	}

	public void setStartPage(int page) {
		startPage = page;
	}

	public void setChapterSort(int sort) {
		chapterSort = sort;
	}

	/** Reads the chapter's text (UTF-8) from its local file. */
	public void openFile(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			// The whole file is gathered before decoding, so a UTF-8 character split across two
			// reads is still decoded whole.
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			text = out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/** Unifies line ends and trims the text. */
	public void prepare() {
		// CRLF must be replaced before a lone CR, otherwise each CRLF would turn into two line
		// ends.
		text = text.replace("\r\n", "\n").replace('\r', '\n').trim();
	}

	/** Splits the text into pages and moves to the start page (the last page for a negative one). */
	public void paginate() {
		splitter.measure(context, width, height, fontSize, lineSpacing);
		List<String> lines = new ArrayList<String>();
		// No title line is added; the pages hold only the indented paragraphs.
		splitter.breakIndented(text, lines);
		pages.clear();
		pages.addAll(splitter.toPages(lines));
		// A negative or too-large start page opens the last page, e.g. -1 with 9 pages gives 8;
		// startPage then goes back to 0 so a later paginate starts at the first page unless it is
		// set again.
		currentPage = startPage < 0 || startPage >= pages.size() ? pages.size() - 1 : startPage;
		startPage = 0;
	}

	/** Tells the screen the page position. */
	public void updateProgress() {
		if (pageListener != null) {
			pageListener.onTitleChanged(getChapterTitle());
			pageListener.onPageChanged();
		}
	}

	public void release() {
		pages.clear();
		text = "";
	}

	/** The page position in the chapter, e.g. "3/12"; "" while there are no pages. */
	public String getChapterTitle() {
		if (pages.isEmpty()) {
			return "";
		}
		// Worked example: currentPage 2 of 12 pages gives "3/12".
		return (currentPage + 1) + "/" + pages.size();
	}

	public List<Vector<String>> getPages() {
		return pages;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int page) {
		currentPage = page;
	}

	/** The sort of the current chapter. */
	public int getChapterIndex() {
		return chapterSort;
	}

	/** The reading progress in the book, 0 to 1 (in the chapter while the count is unknown). */
	public float getProgress() {
		float inChapter = pages.isEmpty() ? 0f : (currentPage + 1) / (float) pages.size();
		int count = count();
		if (count <= 0) {
			return inChapter;
		}
		// Worked example: sort 5 of 20 chapters on page 3 of 8: (4 + 0.375) / 20 = 0.21875.
		return Math.min(1f, (chapterSort - 1 + inChapter) / count);
	}

	/** The reading progress as a percentage text, e.g. "12.5%". */
	public String getPercent() {
		// 0.21875 gives "21.9%"; Locale.US keeps the decimal point a dot.
		return String.format(java.util.Locale.US, "%.1f%%", getProgress() * 100f);
	}

	/** The page in the chapter, as a decimal string. */
	public String getReadOffset() {
		// 0-based, so the page shown as "3/12" is stored as "2".
		return String.valueOf(currentPage);
	}

	/** The text size in sp of a font size step: 1..4 give 16, 18, 20 and 22. */
	public int getTextSize(int step) {
		return PageSplitter.textSizeOf(step);
	}

	/** Shows the next page; past the last page of the chapter it turns to the next chapter. */
	public void nextPage() {
		// With no pages, size - 1 is -1, so a chapter turn is taken here too.
		if (currentPage < pages.size() - 1) {
			currentPage++;
			refresh();
		} else {
			turnChapter(1);
		}
	}

	/** Shows the previous page; before the first page it turns to the previous chapter. */
	public void prevPage() {
		if (currentPage > 0) {
			currentPage--;
			refresh();
		} else {
			turnChapter(-1);
		}
	}

	/** Opens the next (1) or the previous (-1) chapter, the previous one at its last page. */
	public void turnChapter(int direction) {
		int target = chapterSort + direction;
		// Turning back from sort 1 asks the listener to open sort -1, meaning there is no earlier
		// chapter, and the position does not move.
		if (target < 1) {
			if (pageListener != null) {
				pageListener.onOpenCachedChapter(-1);
			}
			return;
		}
		// Going back opens at page -1, the last page; going forward opens at the first page.
		jumpToChapter(target, direction < 0 ? -1 : 0);
	}

	/** Builds the page views anew. */
	public void refresh() {
		if (pageListener != null) {
			pageListener.onRefresh();
		}
	}

	public void setPageIndex(int page) {
		currentPage = page;
	}

	/** The page the next opened chapter starts at. */
	public void setReadPosition(int page) {
		startPage = page;
	}

	/** Moves the position to this chapter; the caller opens it. */
	public void jumpToChapter(int sort) {
		// Nothing is opened or laid out; startPage and currentPage stay as they are.
		chapterSort = sort;
	}

	/** Opens the chapter of this sort at this page (negative: its last page). */
	public void jumpToChapter(int sort, int page) {
		int count = count();
		// The end is checked only when the count is known; with an unknown count any sort goes on
		// to the listener.
		if (count > 0 && sort > count) {
			Toast.makeText(context, "已经是最后一章了", Toast.LENGTH_SHORT).show();
			return;
		}
		// Without a listener nothing is opened and startPage is left unchanged.
		if (pageListener == null) {
			return;
		}
		// startPage is stored before the listener runs so the paginate for the opened chapter
		// picks it up; chapterSort is not changed here.
		startPage = page;
		if (pageListener.isChapterCached(sort)) {
			pageListener.onOpenCachedChapter(sort);
		} else {
			pageListener.onLoadChapter(sort);
		}
	}

	/** Lays the chapter out again at another font size step, near the same place. */
	public void refreshChapters(int step) {
		fontSize = step;
		relayout();
	}

	/** Lays the chapter out again with another line spacing, near the same place. */
	public void setLineSpacing(int spacing) {
		lineSpacing = spacing;
		relayout();
	}

	private void relayout() {
		// Worked example: index 4 of 20 pages is at 0.2; after a split into 25 pages it reopens at
		// index 5.
		float place = pages.isEmpty() ? 0f : currentPage / (float) pages.size();
		// paginate moves to startPage, which the next line then overrides with the kept fraction.
		paginate();
		// min keeps the index inside the new pages.
		currentPage = Math.min(pages.size() - 1, (int) (place * pages.size()));
		updateProgress();
		refresh();
	}

	private int count() {
		try {
			// A count that is not a number gives 0, the same as unknown.
			return Integer.parseInt(chapterCount);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
