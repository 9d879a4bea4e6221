/*
 * Plain public fields that start as empty strings, so a comment shown before being filled has
 * blank texts rather than null.
 */
package com.telsario.reader.android.data;

/** One comment as the lists show it: the writer's avatar and name, the text and a detail line (time). */
public class CommentInfo {
	public String avatarUrl = "";
	public String userName = "";
	public String content = "";
	public String detail = "";
}
