/*
 * Delivers one page of comments; read page only when error is false.
 */
package com.telsario.reader.android.net.callback;

import com.telsario.reader.android.data.CommentPage;

/** The answer of a comment list request: the page, or null with error set. */
public interface CommentListCallback {
	void onResult(CommentPage page, boolean error);
}
