/*
 * Holds the views of one search result row and the SearchResultAdapter it belongs to, so
 * ItemClickListener can reach the action button and adapter.
 */
package com.telsario.reader.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

class BookViewHolder {
	
	ImageView	actionButton;
	SmartImageView 	cover;
	TextView 	title;
	TextView 	status;
	TextView 	authorView;
	TextView 	wordCount;
	TextView 	updateTime;
	TextView 	category;
	TextView    lastChapter;

	final SearchResultAdapter adapter;

	BookViewHolder(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}
}
