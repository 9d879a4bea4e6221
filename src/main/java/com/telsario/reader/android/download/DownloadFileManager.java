/*
 * Gives the chapter folder path without its trailing slash and deletes single files or whole
 * folder trees.
 */
package com.telsario.reader.android.download;

import com.telsario.reader.android.data.ScreenConfig;

import java.io.File;

/** The files of downloaded chapters: where they lie, and removing them. */
public class DownloadFileManager {

	/** The folder of the downloaded chapters, one folder per book id below it. */
	public static String getDownloadPath() {
		String dir = ScreenConfig.chapterDir;
		// For example, "/sd/ch/" becomes "/sd/ch". Only one trailing slash is removed.
		return dir.endsWith("/") ? dir.substring(0, dir.length() - 1) : dir;
	}

	/** Deletes a file, or a folder with (recursive) or without its contents. */
	public void deletePath(String path, boolean recursive) {
		delete(new File(path), recursive);
	}

	private void delete(File file, boolean recursive) {
		if (recursive && file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					delete(child, true);
				}
			}
		}
		// Without recursive, a non-empty folder stays, because File.delete fails on it. The result
		// is ignored either way.
		file.delete();
	}
}
