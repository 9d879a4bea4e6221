/*
 * The four lists are raw List types, so the BookInfo element type is not checked at compile time
 * and the receiver casts each element.
 */
package com.telsario.reader.android.net.request;

import java.util.List;

/**
 * Answer of BookCityRequest: the book city's four lists of BookInfo (recommended, boys, girls,
 * publishing), or failed with nulls.
 */
public interface DataLoadCallback {
	void onDataLoaded(List firstList, List secondList, List thirdList, List fourthList, boolean failed);
}
