/*
 * Offers one eagerly created ReaderSession per process through getInstance, and callers read and
 * assign its public fields directly, with no accessors or synchronization around them.
 */
package com.telsario.reader.android.data;

import android.os.Handler;

/** State shared between the screens of one run of the app. */
public class ReaderSession {

	/**
	 * Built when the class loads, so getInstance never returns null and every caller gets this
	 * same object.
	 */
	private static final ReaderSession instance = new ReaderSession();

	/** The pending jump a push message or a deep link asked for (0: none) and its id. */
	public int jumpType = 0;
	public String jumpValue = "";

	/** The reader screen's handler, which receives messages from background work; null when none. */
	public Handler handler;

	/** The China Mobile book the detail screen or the China Mobile reader has open. */
	public com.telsario.cmread.model.CmContentInfo contentInfo;

	/**
	 * Strings start as "" or a default such as "1" rather than null, so callers can compare or
	 * concatenate them without null checks until someone assigns null.
	 */
	public String bookId = "";
	public String currentNovelId = "";
	public String sourceId = "";
	public String sourceType = "";
	public String channelId = "1";
	public String accountId = "";
	public String accountName = "";
	public String sessionId = "";
	public String region = "";
	public String versionCode = "1";
	public String versionName = "1.0";
	/**
	 * Paging values start at 0 and 20 until a screen sets them.
	 */
	public int startIndex = 0;
	public int pageSize = 20;
	public int screenWidth = 0;
	/** The book whose detail page or online reader is open (the server's detail answer). */
	public BookDetail currentBook;

	public static ReaderSession getInstance() {
		return instance;
	}
}
