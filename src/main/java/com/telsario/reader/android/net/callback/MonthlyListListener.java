/*
 * The list is raw, so implementers cast its items themselves.
 */
package com.telsario.reader.android.net.callback;

import java.util.List;

/** The answer of the monthly packages request: one page of packages and whether more follow. */
public interface MonthlyListListener {
	void onResult(List items, boolean hasMore, boolean error);
}
