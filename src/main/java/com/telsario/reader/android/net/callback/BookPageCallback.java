/*
 * SearchRequest reports offline and unanswered searches alike as error with a null page.
 */
package com.telsario.reader.android.net.callback;

import com.telsario.reader.android.data.BookPage;

/** The answer of a request for a page of books: the page, or null with error set. */
public interface BookPageCallback {
	void onResult(BookPage page, boolean error);
}
