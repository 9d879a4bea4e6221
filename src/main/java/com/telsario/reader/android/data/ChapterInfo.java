/*
 * Plain public fields and no methods. discount starts at 1f, while the ints start at 0 and
 * selected at false.
 */
package com.telsario.reader.android.data;

/** One option of the chapter buying dialog: a run of chapters, its discount, how many it buys. */
public class ChapterInfo {

	public int startChapter;
	public int endChapter;
	public int buyCount;
	public float discount = 1f;
	public boolean selected;
}
