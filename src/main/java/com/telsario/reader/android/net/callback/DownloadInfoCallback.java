/*
 * BookDownloadRequest passes a filled ChapterDetail with false, or null with true when offline or
 * unanswered.
 */
package com.telsario.reader.android.net.callback;

import com.telsario.reader.android.data.ChapterDetail;

/** The answer of a whole-book download request: the book's download record, or null with error set. */
public interface DownloadInfoCallback {
	void onResult(ChapterDetail detail, boolean error);
}
