/*
 * Caches the views of one chapter row so ChapterSelectAdapter.getView can refill a recycled row
 * without searching its layout again.
 */
package com.telsario.reader.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChapterViewHolder {
	public ImageView		cover;
	public TextView			title;
	public TextView			detail;
	public TextView			subtitle;
	public ImageView		stateIcon;
	
	final ChapterSelectAdapter adapter;
	ChapterViewHolder(ChapterSelectAdapter adapter) {
		this.adapter = adapter;
	}
}
