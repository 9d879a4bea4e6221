/*
 * Points the offline activity's filePath at a file beside the chapter file, then signals the
 * activity's handler so loading continues once the path is set.
 */
package com.telsario.reader.android.activity;

import android.os.Handler;

/**
 * Runs off the main thread when the book has a decrypted copy beside its file
 * ("<dir>/<bookId>_dec.dat"): the reader then reads that copy. Reports back with MSG_LOAD_COMPLETE.
 */
class NovelReadLoadTask implements Runnable {
	final NovelReadOffActivity activity;
	final Handler handler;

	NovelReadLoadTask(NovelReadOffActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		String path = activity.chapterDetail.getFilePath();
		// The directory keeps its trailing slash. "/a/b/c.txt" gives "/a/b/", and a path with no
		// "/" gives "".
		String chapterDir = path.substring(0, path.lastIndexOf("/") + 1);
		activity.filePath = chapterDir + activity.chapterDetail.getBookId() + "_dec.dat";
		// The message is sent only after filePath is assigned.
		handler.sendEmptyMessage(NovelReadOffActivity.MSG_LOAD_COMPLETE);
	}
}
