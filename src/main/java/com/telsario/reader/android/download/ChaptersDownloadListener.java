/*
 * ChaptersDownloadReceiver calls these two methods for the progress percent and for completion,
 * each with the book id.
 */
package com.telsario.reader.android.download;

/** Told of a book's chapter download through ChaptersDownloadReceiver: the book id comes with each call. */
public interface ChaptersDownloadListener {
	void onChaptersProgress(int progress, String bookId);

	void onDownloadFinished(String bookId);
}
