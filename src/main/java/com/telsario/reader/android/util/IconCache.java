/*
 * A lazily created singleton around an LruCache that holds at most 64 bitmaps; once it is full,
 * the least recently used cover is dropped.
 */
package com.telsario.reader.android.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Covers kept in memory by their URL, so a list row shows a cover it has shown before at once. */
public class IconCache {

	private static IconCache instance;
	private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(64);

	/**
	 * Synchronized, so two threads asking at the same time get the same instance.
	 */
	public static synchronized IconCache getInstance() {
		if (instance == null) {
			instance = new IconCache();
		}
		return instance;
	}

	/** The cached cover of the URL, or null. */
	public Bitmap getBitmap(String url) {
		return url == null ? null : bitmaps.get(url);
	}

	public void putBitmap(String url, Bitmap bitmap) {
		// Null keys and values are skipped, since LruCache rejects them.
		if (url != null && bitmap != null) {
			bitmaps.put(url, bitmap);
		}
	}
}
