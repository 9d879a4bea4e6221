/*
 * Describes one row for the multi-type list. The fields start non-null, but they are public, so
 * any caller can set them to null; prepare undoes that before the row is shown.
 */
package com.telsario.reader.android.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a multi-type list (MultiTypeAdapter): its type picks the template that shows it (1 a
 * section title, 2 book lines, 3 a "more" row, 4 covers, 5 a ranking, 6 one book in full, 7 a
 * picture, 8 two columns, 9 a divider); the title, id, picture and books are what it shows.
 */
public class ListItemInfo {

	public int viewType;
	public String id = "";
	public String title = "";
	public String imageUrl = "";
	/** BookInfo rows. */
	public List books = new ArrayList();

	/** Readies the row for binding: missing texts become empty, a missing book list an empty one. */
	public void prepare() {
		if (id == null) {
			id = "";
		}
		if (title == null) {
			title = "";
		}
		if (imageUrl == null) {
			imageUrl = "";
		}
		// The list is raw, so its elements are not type-checked here; whoever reads it casts each
		// entry back to BookInfo.
		if (books == null) {
			books = new ArrayList();
		}
	}
}
