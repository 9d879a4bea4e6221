/*
 * Tracks one chapter's fetch and read progress for the online reader using the two state codes; a
 * new holder starts with both at 0 and no chapter set.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.BookChapter;

/**
 * A chapter the online reader knows of, cached under its index: its info and how far it is.
 * downloadState 0 = its text is not fetched yet, 1 = being fetched, 2 = on disk (or, for a chapter
 * still to be bought, nothing more to fetch); readState 0 = not read yet, 1 = being read, 2 = read
 * from disk.
 */
public class ChapterHolder {
	public BookChapter chapter;
	public int downloadState = 0;
	public int readState = 0;

	public ChapterHolder(NovelReadOnlineActivity activity) {
	}
}
