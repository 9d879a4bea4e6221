/*
 * Serializable record of one ad or guide page. Every field starts as "", so a missing value reads
 * as empty rather than null. type is text, so callers compare it as a string, e.g. "3" for a book.
 */
package com.telsario.reader.android.data;

import java.io.Serializable;

/** An ad or guide page from the server's init data: its image, and what a tap opens. */
public class AdInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id = "";
	public String title = "";
	public String imageUrl = "";
	/** What a tap opens: 0 a web page, 3 a book, 11 the free area, 12 a monthly package, 13-15 topics. */
	public String type = "";
	/** The id the type acts on (book, free area, monthly package, topic). */
	public String targetId = "";
	/** The web page of type 0. */
	public String url = "";
}
