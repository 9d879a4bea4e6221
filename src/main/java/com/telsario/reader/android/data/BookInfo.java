/*
 * Carries a book summary as public String fields that fromJson fills by reflection, matching each
 * field's name to a JSON key. A field added here is read from the key of the same name with no
 * further code.
 */
package com.telsario.reader.android.data;

import org.json.JSONObject;

import java.lang.reflect.Field;

/** A book as lists and the legacy collect table give it (title, cover, counts). */
public class BookInfo {

	public String author;
	public String bookId;
	public String bookName;
	public String category;
	public String comments;
	public String contentId;
	public String cover;
	public String coverUrl;
	public String extra;
	public String hits;
	public String info;
	public String lastChapter;
	public String like;
	public String novelId;
	public String remark;
	public String source;
	public String status;
	public String title;
	public String typeName;
	public String updateTime;
	public String wordCount;

	/** Fills every String field from the key of the same name in the server's answer; missing keys stay null. */
	public static BookInfo fromJson(JSONObject json) {
		BookInfo item = new BookInfo();
		if (json == null) {
			return item;
		}
		for (Field field : BookInfo.class.getFields()) {
			// A JSON null is skipped so the field stays null and does not hold the text "null".
			// Numeric values arrive as text, so {"hits":42} gives "42".
			if (field.getType() == String.class && json.has(field.getName()) && !json.isNull(field.getName())) {
				try {
					field.set(item, json.optString(field.getName()));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return item;
	}
}
