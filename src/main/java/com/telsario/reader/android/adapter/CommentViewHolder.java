/*
 * Caches the views of one comment row so CommentAdapter can refill a recycled row without looking
 * them up again.
 */
package com.telsario.reader.android.adapter;

import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

class CommentViewHolder {
	public SmartImageView	avatar;
	public TextView			userView;
	public TextView			contentView;
	public TextView			detailView;
	
	final CommentAdapter adapter;
	CommentViewHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}
}
