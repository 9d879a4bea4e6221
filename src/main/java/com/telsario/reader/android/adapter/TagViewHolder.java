/*
 * Caches the image, name and description views of one tag row for TagAdapter.
 */
package com.telsario.reader.android.adapter;

import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

class TagViewHolder {
	SmartImageView 		cover;
	TextView 			name;
	TextView 			description;
	
	final TagAdapter adapter;

	TagViewHolder(TagAdapter adapter) {
		this.adapter = adapter;
	}
}
