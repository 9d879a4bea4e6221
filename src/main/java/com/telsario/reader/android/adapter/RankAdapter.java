/*
 * Shows a ranked list of books. createView inflates a row and tags it with a RankViewHolder, and
 * bindView fills the row from the BookInfo at the same position. Rows are numbered from one, and
 * the top three each get their own badge background.
 */
package com.telsario.reader.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.BookInfo;
import com.telsario.reader.android.util.AppUtils;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends BaseAdapter {
	private Context context = null;
	List 		items = new ArrayList();
	LayoutInflater inflater;

	public RankAdapter(Context context) {
		this.context = context;
		inflater 	= LayoutInflater.from(this.context);
	}
	
	/**
	 * Inflates a fresh row and stores its holder as the tag, which getView relies on when it casts
	 * the tag of a recycled row.
	 */
	public View createView(Context context) {
		View convertView = LayoutInflater.from(context).inflate(R.layout.recommend_list_item, null);
		RankViewHolder holder = new RankViewHolder(this);
		holder.cover 		= (SmartImageView) convertView.findViewById(R.id.localImageView);
		holder.title 		= (TextView) convertView.findViewById(R.id.localNovelTitle);
		holder.subtitle 	= (TextView) convertView.findViewById(R.id.novel_category_text);
		holder.wordCountView 	= (TextView) convertView.findViewById(R.id.difficulty);
		holder.rankNumber 	= (TextView) convertView.findViewById(R.id.novel_rank_number);
		convertView.setTag(holder);
		
		return convertView;
	}

	public BookInfo getItemAt(int position) {
		return (BookInfo) items.get(position);
	}
	
	/**
	 * Null is ignored; otherwise the books are copied into this adapter's own list, so later
	 * changes to the caller's list do not show.
	 */
	public void setItems(List valueList) {
		if(valueList == null) return;
		
		items.clear();
		items.addAll(valueList);
		this.notifyDataSetChanged();
	}

	public void bindView(RankViewHolder holder, final int index) {
		BookInfo book = getItemAt(index);
		// The cover URL is formatted before loading, with the default book cover drawable as
		// fallback.
		holder.cover.setImageUrl(com.telsario.reader.android.util.AppUtils.formatUrl(book.coverUrl),	Integer.valueOf(R.drawable.default_bookcover));
		holder.title.setText(book.title);
		holder.subtitle.setText("[" + book.typeName + "]");
		holder.wordCountView.setText(book.wordCount);
		// Rank is the position plus one: position 0 shows "1" on the icon_first background, 1
		// shows "2", 2 shows "3", and position 3 onward shows its number on icon_other.
		holder.rankNumber.setText(String.valueOf(index + 1));
		if(index == 0) {
			AppUtils.setViewBackground(context, holder.rankNumber, context.getResources().getDrawable(R.drawable.icon_first));
		} else if(index == 1) {
			AppUtils.setViewBackground(context, holder.rankNumber, context.getResources().getDrawable(R.drawable.icon_second));
		} else if(index == 2) {
			AppUtils.setViewBackground(context, holder.rankNumber, context.getResources().getDrawable(R.drawable.icon_three));
		} else {
			AppUtils.setViewBackground(context, holder.rankNumber, context.getResources().getDrawable(R.drawable.icon_other));
		}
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
		if(convertView == null) {
			convertView = createView(context);  
		} 

		bindView((RankViewHolder) convertView.getTag(), position);
		
		return convertView;
	}
}
