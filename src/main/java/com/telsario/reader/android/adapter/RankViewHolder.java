/*
 * Caches the views of one ranking row, filled in by RankAdapter.createView and reused by its
 * bindView.
 */
package com.telsario.reader.android.adapter;

import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

public class RankViewHolder {
	SmartImageView 		cover;
	TextView 			title;
	TextView 			subtitle;
	TextView 			wordCountView;
	TextView 			rankNumber;
	
	final RankAdapter adapter;

	public RankViewHolder(RankAdapter adapter) {
		this.adapter = adapter;
	}
}
