/*
 * Three ints and one check, hasMore.
 */
package com.telsario.reader.android.data;

/** Where a loaded page stands in its list: the page number (from 1), its size and the list's total. */
public class ListPageInfo {

	public int page;
	public int size;
	public int total;

	public ListPageInfo(int page, int size, int total) {
		this.page = page;
		this.size = size;
		this.total = total;
	}

	public boolean hasMore() {
		// Pages before this one are taken as full. Page 2 of size 20 covers 40 rows, so a total of
		// 45 has more and a total of 40 has none.
		return page * size < total;
	}
}
