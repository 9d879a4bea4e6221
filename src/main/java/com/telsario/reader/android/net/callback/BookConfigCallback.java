package com.telsario.reader.android.net.callback;

import com.telsario.reader.android.data.BookInfo2;

/** The answer of a book detail request: the book, or null with error set. */
public interface BookConfigCallback {
	void onResult(BookInfo2 book, boolean error);
}
