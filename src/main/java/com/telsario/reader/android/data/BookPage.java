/*
 * Turns one page of a server book list into a page number, a page count and BookInfo objects, each
 * book parsed by BookInfo.fromJson.
 */
package com.telsario.reader.android.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One page of a book list the server answers: the page number, the page count and the books. */
public class BookPage {

	public int pageNo = 0;
	public int pageCount = 0;
	public List<BookInfo> books = new ArrayList<BookInfo>();

	/** Reads {"page":p,"pageCount":n,"list":[book...]}; the books through BookInfo.fromJson. */
	public static BookPage fromJson(JSONObject json) {
		BookPage page = new BookPage();
		// A missing "page" key gives 1, while a BookPage built directly starts at 0.
		page.pageNo = json.optInt("page", 1);
		page.pageCount = json.optInt("pageCount", 0);
		JSONArray list = json.optJSONArray("list");
		if (list != null) {
			for (int i = 0; i < list.length(); i++) {
				// optJSONObject gives null for an entry that is not an object, and
				// BookInfo.fromJson turns that into an empty book. The list therefore keeps one
				// book per array element.
				page.books.add(BookInfo.fromJson(list.optJSONObject(i)));
			}
		}
		return page;
	}
}
