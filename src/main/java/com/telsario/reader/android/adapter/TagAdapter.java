/*
 * Lists category tags, each row with an image loaded from a formatted URL, a name and a
 * description. Rows are recycled through a TagViewHolder kept in the view's tag.
 */
package com.telsario.reader.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.TClassTag;
import com.telsario.reader.android.util.AppUtils;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends BaseAdapter {

	List 		items = new ArrayList();
	LayoutInflater inflater;

	public TagAdapter(Context context) {
		inflater 	= LayoutInflater.from(context);
	}

	public TClassTag getItemAt(int position) {
		if(items == null) return null;
		
		return (TClassTag) items.get(position);
	}
	
	/**
	 * Null is ignored; otherwise the tags are copied into this adapter's own list, replacing all
	 * earlier ones.
	 */
	public void setItems(List valueList) {
		if(valueList == null) return;
		
		items.clear();
		items.addAll(valueList);
		
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
		TagViewHolder holder;
		// A fresh row is inflated and tagged with its holder; a recycled row brings its holder
		// back through getTag.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.tag_list_item, null);
			holder = new TagViewHolder(this);
			holder.cover 		= (SmartImageView) convertView.findViewById(R.id.localImageView);
			holder.name 		= (TextView) convertView.findViewById(R.id.postTitle2);
			holder.description 	= (TextView) convertView.findViewById(R.id.descriptionView);
			
			convertView.setTag(holder);
		} else {
			holder = (TagViewHolder) convertView.getTag();
		}
		
		// Reads the list directly; each element must be a TClassTag or the cast fails.
		TClassTag tag = (TClassTag) items.get(position);
		// The tag image uses the book class cover drawable as its fallback.
		holder.cover.setImageUrl(AppUtils.formatUrl(tag.imageUrl), Integer.valueOf(R.drawable.icon_book_class_cover));
		holder.name.setText(tag.name);
		holder.description.setText(tag.description);
		
		return convertView;
	}
	
}
