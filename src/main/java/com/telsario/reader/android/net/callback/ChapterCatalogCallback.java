/*
 * BookActionRequest also reports error when the answer lacks a list; an empty list is not an
 * error.
 */
package com.telsario.reader.android.net.callback;

import com.telsario.reader.android.data.BookChapter;

import java.util.List;

/** The answer of a book's chapter catalog request: the chapters in order, or null with error set. */
public interface ChapterCatalogCallback {
	void onResult(List<BookChapter> chapters, boolean error);
}
