/*
 * Turns a free-reading offer from the server into its id, title, time and books, each book parsed
 * by BookInfo.fromJson.
 */
package com.telsario.reader.android.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A free-reading offer: its title, the time it runs and its books. */
public class FreeBookList {

	public String id = "";
	public String title = "";
	public String time = "";
	public List<BookInfo> bookList = new ArrayList<BookInfo>();

	/** Reads {"id","title","time","list":[book...]}. */
	public static FreeBookList fromJson(JSONObject json) {
		FreeBookList free = new FreeBookList();
		// optString gives an empty string for a missing key, so a missing key does not leave these
		// fields null.
		free.id = json.optString("id");
		free.title = json.optString("title");
		free.time = json.optString("time");
		JSONArray list = json.optJSONArray("list");
		if (list != null) {
			for (int i = 0; i < list.length(); i++) {
				free.bookList.add(BookInfo.fromJson(list.optJSONObject(i)));
			}
		}
		return free;
	}
}
