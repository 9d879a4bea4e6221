/*
 * Plain fields: pageNo and total start at 0 and comments as an empty list, so an unfilled page
 * shows no comments.
 */
package com.telsario.reader.android.data;

import java.util.ArrayList;
import java.util.List;

/** One page of a book's or a chapter's comments: the page number (from 1), the total count and the comments. */
public class CommentPage {
	public int pageNo = 0;
	public int total = 0;
	public List<CommentInfo> comments = new ArrayList<CommentInfo>();
}
