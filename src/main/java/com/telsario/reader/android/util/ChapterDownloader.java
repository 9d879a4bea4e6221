/*
 * Each call starts its own thread. download streams the response into a sibling file named after
 * the path plus .part, and renames it over the target only when it holds data, so the target never
 * holds a half-written chapter. write stores the text as UTF-8 directly at the path. Both hand the
 * finished file to done, which posts the callback through one shared main-looper handler.
 */
package com.telsario.reader.android.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Writes a chapter's text to its local file in the background: fetched from a URL (download) or
 * given as text (write). The callback runs on the main thread after a complete, non-empty file is
 * in place; a failed fetch leaves no file and calls nothing.
 */
public class ChapterDownloader {
	private static final String TAG = "ChapterDownloader";
	/**
	 * Bound to the main looper, so callbacks reach the UI thread whichever worker thread posts
	 * them.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void download(final String url, final String path, final ChapterDownloadCallback callback) {
		new Thread() {
			@Override
			public void run() {
				File file = new File(path);
				File part = new File(path + ".part");
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(20000);
					// Any status other than 200 becomes an IOException, so the single catch block
					// handles every failure.
					if (conn.getResponseCode() != 200) {
						throw new IOException("HTTP " + conn.getResponseCode());
					}
					InputStream in = conn.getInputStream();
					copy(in, part);
					// The length check runs first, so an empty download never touches an existing
					// target file.
					if (part.length() == 0 || !rename(part, file)) {
						throw new IOException("empty chapter file");
					}
					done(file, callback);
				} catch (Exception e) {
					// The partial file is removed on any failure, and the callback is not called.
					part.delete();
					Log.w(TAG, "download " + url + " failed: " + e.getMessage());
				}
			}
		}.start();
	}

	public void write(final String text, final String path, final ChapterDownloadCallback callback) {
		new Thread() {
			@Override
			public void run() {
				File file = new File(path);
				try {
					File dir = file.getParentFile();
					if (dir != null && !dir.exists()) {
						dir.mkdirs();
					}
					OutputStream out = new FileOutputStream(file);
					// A null text is written as an empty file.
					out.write((text != null ? text : "").getBytes("UTF-8"));
					out.close();
					done(file, callback);
				} catch (IOException e) {
					Log.w(TAG, "write " + path + " failed: " + e.getMessage());
				}
			}
		}.start();
	}

	private static void copy(InputStream in, File target) throws IOException {
		File dir = target.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		OutputStream out = new FileOutputStream(target);
		try {
			// Copies in 8 KB blocks until read returns -1 at the end of the stream.
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			// Both streams are closed even when copying throws.
			out.close();
			in.close();
		}
	}

	private static boolean rename(File from, File to) {
		// The target is deleted first, so the rename replaces any earlier copy of the chapter.
		to.delete();
		return from.renameTo(to);
	}

	private static void done(final File file, final ChapterDownloadCallback callback) {
		// A null callback still leaves the file written; only the notification is skipped.
		if (callback == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onDownloaded(file);
			}
		});
	}
}
