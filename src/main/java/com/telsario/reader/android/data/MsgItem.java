/*
 * Four public String fields, all null until set, and no methods.
 */
package com.telsario.reader.android.data;

/** A message to the user: title, text and when it was sent. */
public class MsgItem {
	public String id;
	public String title;
	public String content;
	public String time;
}
