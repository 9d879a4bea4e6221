/*
 * Plain public fields and no methods. Nothing here keeps currentIndex, finishedCount and progress
 * consistent, so whoever advances a download must update all of them.
 */
package com.telsario.reader.android.data;

/**
 * A chapter download of a book for a user: from startIndex to chapterCount, currentIndex is the next
 * chapter to fetch; status 0 waiting or running, 1 done; progress in percent.
 */
public class DownloadTask {
	public String bookId;
	public String sessionKey;
	public String userId;
	public int status;
	public int progress;
	public int finishedCount;
	public int chapterCount;
	public int startIndex;
	public int currentIndex;
}
