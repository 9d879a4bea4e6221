/*
 * BookAddRequest calls it once per request, with error true when offline or unanswered.
 */
package com.telsario.reader.android.net.callback;

import com.telsario.reader.android.data.BookDetail;

/** The answer of a book detail request: the book, or null with error set. */
public interface BookConfigCallback {
	void onResult(BookDetail book, boolean error);
}
