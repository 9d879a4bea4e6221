/*
 * Counts the pages loaded so far and decides, from each page's size, whether another page may
 * follow.
 */
package com.telsario.reader.android.activity.online;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a result list loaded so far. A page shorter than the page size is the last one.
 */
class ResultListData {

	static final int PAGE_SIZE = 20;

	private final List items = new ArrayList();
	private int pages;
	private boolean more = true;
	private boolean loading;

	void addItems(List page) {
		items.addAll(page);
		pages++;
		// A full page of 20 leaves more true. A page of 7 items, or an empty page, ends paging,
		// though pages still counts it.
		more = page.size() >= PAGE_SIZE;
	}

	List getItems() {
		return items;
	}

	int nextPage() {
		return pages + 1;
	}

	boolean hasMore() {
		return more;
	}

	void setLoading(boolean loading) {
		this.loading = loading;
	}
}
