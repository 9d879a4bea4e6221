/*
 * Backs a chapter list in which each row carries a selection state. setItems takes the rows and
 * rebuilds the static selectionStates list alongside them, one entry per row at the same index.
 * toggleSelection changes an entry, and getView turns that state into the visibility and image of
 * the row's state icon. Row text colors follow the chapter's status string.
 */
package com.telsario.reader.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.ChapterRow;

import java.util.ArrayList;
import java.util.List;

public class ChapterSelectAdapter extends BaseAdapter  {
	
	Context		context;
	List<ChapterRow> 	items = new ArrayList<ChapterRow>();
	LayoutInflater inflater;
	/**
	 * Static, so every instance shares this one list and each setItems call resets it for all of
	 * them; getView looks entries up by position, so it must stay as long as items.
	 */
	public static List<SelectionItem> selectionStates = new ArrayList<SelectionItem>();
	
	public ChapterSelectAdapter(Context context) {
		this.context = context;
		inflater 	= LayoutInflater.from(this.context);
	}

	/**
	 * Keeps the caller's list itself rather than a copy; a null list is ignored and leaves both
	 * lists as they were.
	 */
	public void setItems(List<ChapterRow> items) {
		if(items != null) {
			this.items = items;
			selectionStates.clear();
			for(ChapterRow row : items) {
				SelectionItem newItem = new SelectionItem();
				// Every row starts at state 0, which hides its icon; toggleSelection leaves 0
				// untouched, so a row's icon appears only after its state is set to 1 from
				// outside.
				newItem.state = 0;
				newItem.item  = row;
				selectionStates.add(newItem);
			}
			this.notifyDataSetChanged();
		}
	}
	
	public ChapterRow getItemAt(int position) {
		return items.get(position);
	}
	
	public void refresh() {
		this.notifyDataSetChanged();
	}
	
	/**
	 * Flips state 1 to 2 and 2 to 1, then redraws; any other state, such as 0, stays as it is.
	 */
	public void toggleSelection(int index) {
		if(selectionStates.get(index).state == 1) {
			selectionStates.get(index).state = 2;
		} else if(selectionStates.get(index).state == 2) {
			selectionStates.get(index).state = 1;
		}
		
		this.notifyDataSetChanged();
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
		ChapterViewHolder holder;
		if(convertView == null) {
			holder = new ChapterViewHolder(this);
			convertView = inflater.inflate(R.layout.chapter_info_item, null);
			holder.cover = (ImageView) convertView.findViewById(R.id.bookCoverView);
			holder.title = (TextView) convertView.findViewById(R.id.bookTitleView);
			holder.detail = (TextView) convertView.findViewById(R.id.contentView);
			holder.subtitle = (TextView) convertView.findViewById(R.id.bookDescriptionView);
			holder.stateIcon = (ImageView) convertView.findViewById(R.id.itemStateIcon);
			convertView.setTag(holder);
		} else {
			holder = (ChapterViewHolder) convertView.getTag();
		}
		
		final ChapterRow info = this.getItemAt(position);
		holder.title.setText(info.getTitle());
		holder.detail.setText(info.getDetail());
		// Strips every § character from the subtitle before showing it.
		holder.subtitle.setText(info.getSubtitle().replace("§", ""));
		
		// Status "1" draws all three texts in the pressed color; any other status gives title,
		// detail and subtitle three different colors.
		if (info.getStatus().equals("1")) {
			holder.title.setTextColor(context.getResources().getColor(R.color.TextColorPressed));
			holder.detail.setTextColor(context.getResources().getColor(R.color.TextColorPressed));
			holder.subtitle.setTextColor(context.getResources().getColor(R.color.TextColorPressed));
		} else {
			holder.title.setTextColor(context.getResources().getColor(R.color.TextColor));
			holder.detail.setTextColor(context.getResources().getColor(R.color.TextColorHighlight));
			holder.subtitle.setTextColor(context.getResources().getColor(R.color.TextColorVeryLight));
		}
		
		switch(selectionStates.get(position).state) {
		case 0:
			holder.stateIcon.setVisibility(View.GONE);
			break;
		case 1:
			holder.stateIcon.setVisibility(View.VISIBLE);
			holder.stateIcon.setImageResource(R.drawable.icon_item_unselected);
			break;
		case 2:
			holder.stateIcon.setVisibility(View.VISIBLE);
			holder.stateIcon.setImageResource(R.drawable.icon_item_selected);
			break;
		default:
			break;
		}
		return convertView;
	}
	
}
