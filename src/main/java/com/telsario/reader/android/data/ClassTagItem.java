/*
 * An immutable pair of texts set once through the constructor. There are no setters, so changing a
 * preference means building a new item.
 */
package com.telsario.reader.android.data;

/** A category the user chose as a reading preference (table userpre: tid is the name, tname the title). */
public class ClassTagItem {

	private String name;
	private String title;

	public ClassTagItem(String name, String title) {
		this.name = name;
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}
}
