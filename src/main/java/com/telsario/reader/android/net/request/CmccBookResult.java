/*
 * Adapts ServerApi.Listener to BookInfoLoadListener: a null reply becomes (null, true), and any
 * reply with data becomes a summary with failed false.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.net.callback.BookInfoLoadListener;
import com.telsario.reader.yidong.BookSummary;

import org.json.JSONObject;

/** Turns the server's answer of CmccBookRequest into a BookSummary and hands it on. */
class CmccBookResult implements ServerApi.Listener {

	final BookInfoLoadListener listener;

	CmccBookResult(BookInfoLoadListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(JSONObject data, String error) {
		if (data == null) {
			listener.onLoaded(null, true);
			return;
		}
		BookSummary book = new BookSummary();
		// Absent keys come out as "" rather than null, so callers get a summary even when the
		// server leaves fields out.
		book.bookId = data.optString("bookId");
		book.classId = data.optString("classId");
		book.cover = data.optString("cover");
		listener.onLoaded(book, false);
	}
}
