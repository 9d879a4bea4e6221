/*
 * Holds one bookmark as public String fields, all null until set except content.
 */
package com.telsario.reader.android.data;

/** A bookmark (table bookmark): the page it marks and the first lines of that page. */
public class BookDigest {

	public String bookId;
	public String chapterId;
	public String chapterIndex;
	public String chapterName;
	public String novelId;
	/**
	 * Like pageIndex and position, a number kept as text that the code using it must parse.
	 */
	public String offset;
	public String pageIndex;
	public String position;
	public String token;
	public String userId;
	public String userName;
	/** The excerpt; starts empty because the readers append to it. */
	public String content = "";
}
