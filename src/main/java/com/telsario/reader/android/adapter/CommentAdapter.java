/*
 * Shows a list of comments, each row with an avatar loaded from a URL, the author name, the text
 * and a detail line. Rows are recycled through a CommentViewHolder stored as the view's tag.
 */
package com.telsario.reader.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.CommentInfo;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class  CommentAdapter extends BaseAdapter {
	
	private Context context = null;
	private List items = new ArrayList();

	public CommentAdapter(Context context) {
		this.context = context;
	}
	
	public CommentInfo getItemAt(int position) {
		return (CommentInfo) items.get(position);
	}
	
	/**
	 * Stores the given list itself, not a copy, and redraws; its elements must be CommentInfo
	 * because getItemAt casts them.
	 */
	public void setItems(List commentList) {
		items = commentList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if(convertView == null) {
			holder = new CommentViewHolder(this);
			convertView = (LayoutInflater.from(context)).inflate(R.layout.comment_item, null);
			holder.avatar		= (SmartImageView) convertView.findViewById(R.id.avatarImageView);
			holder.userView     = (TextView) convertView.findViewById(R.id.userView);
			holder.contentView  = (TextView) convertView.findViewById(R.id.contentView);
			holder.detailView   = (TextView) convertView.findViewById(R.id.infoView);
			
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		
		final CommentInfo comment = getItemAt(position);
		
		// Loads the avatar from its URL, with the default avatar drawable as the fallback image.
		holder.avatar.setImageUrl(comment.avatarUrl, Integer.valueOf(R.drawable.default_avatar));
		holder.contentView.setText(comment.content);
		// A name that is blank after trimming shows a fixed guest label instead; any other name is
		// shown with a full-width colon appended.
		if (comment.userName.trim().equals("")) {
			holder.userView.setText("游客：");
		} else {
			holder.userView.setText(comment.userName + "：");
		}
		holder.detailView.setText(comment.detail);
		return convertView;
	}
}
