package com.telsario.reader.android.adapter;

import com.telsario.reader.android.data.ChapterRow;

/**
 * Pairs a chapter with its icon state in the adapter's shared selection list.
 */
public class SelectionItem {
	public ChapterRow item;
	// 0 hides the state icon; 1 and 2 toggle between its two images
	public int	  state = 0;
	
}
