/*
 * Holds a grid cell's text and id, together with the adapter the cell was created for.
 */
package com.telsario.reader.android.adapter;

/** One cell of a MoneyGridAdapter: its text. */
public class MoneyGridItem {
	final MoneyGridAdapter adapter;
	public String text;
	/** The id of what the cell stands for (a topic). */
	public String id;

	public MoneyGridItem(MoneyGridAdapter adapter) {
		this.adapter = adapter;
	}
}
