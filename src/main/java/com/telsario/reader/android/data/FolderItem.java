/*
 * An int id and a name behind getters and setters. A new item has id 0 until set, which is the
 * same id as the top shelf.
 */
package com.telsario.reader.android.data;

/** A shelf folder (table booksfolder): id 0 is the top shelf. */
public class FolderItem {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
