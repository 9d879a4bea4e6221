/*
 * Holds static values fixed when the class loads: the system display's pixel size, and two folder
 * paths under external storage.
 */
package com.telsario.reader.android.data;

import android.content.res.Resources;
import android.os.Environment;

/**
 * The screen size the readers lay their pages out for, and the app's folders for downloaded books
 * and chapter files.
 */
public class ScreenConfig {

	/**
	 * Read once from Resources.getSystem() at class load, so a later rotation or size change is
	 * not reflected here.
	 */
	public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
	public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

	/** Downloaded whole books, one folder per book id: bookPath + "/" + bookId. */
	public static String bookPath = Environment.getExternalStorageDirectory() + "/Reader/book";

	/** Single chapter files: chapterDir + bookId + "/" + index + ".dat"; ends with "/". */
	public static String chapterDir = Environment.getExternalStorageDirectory() + "/Reader/chapter/";
}
