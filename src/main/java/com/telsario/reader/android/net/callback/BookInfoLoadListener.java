/*
 * Reports a single BookSummary lookup; read book only when error is false.
 */
package com.telsario.reader.android.net.callback;

import com.telsario.reader.yidong.BookSummary;

/** The answer of CmccBookRequest: the app's record of a China Mobile book, or null with error set. */
public interface BookInfoLoadListener {
	void onLoaded(BookSummary book, boolean error);
}
