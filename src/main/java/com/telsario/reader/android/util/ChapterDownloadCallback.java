/*
 * The file passed is always the final path, never the temporary part file.
 */
package com.telsario.reader.android.util;

import java.io.File;

/**
 * Called on the main thread once ChapterDownloader has written a chapter file.
 */
public interface ChapterDownloadCallback {
	void onDownloaded(File file);
}
