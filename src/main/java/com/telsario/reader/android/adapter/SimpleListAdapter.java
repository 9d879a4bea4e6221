/*
 * Lists books with a single row layout. BookItemTemplate creates a row when none can be recycled,
 * and binds each position's BookInfo into it through the holder stored as the row's tag.
 */
package com.telsario.reader.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telsario.reader.android.adapter.template.BookItemHolder;
import com.telsario.reader.android.adapter.template.BookItemTemplate;
import com.telsario.reader.android.data.BookInfo;

import java.util.ArrayList;
import java.util.List;

public class SimpleListAdapter extends BaseAdapter  {
	private Context context;
	List 		items = new ArrayList();
	LayoutInflater inflater;

	public SimpleListAdapter(Context context) {
		this.context = context;
		inflater 	= LayoutInflater.from(this.context);
	}

	public BookInfo getItemAt(int position) {
		return (BookInfo) items.get(position);
	}
		
	/**
	 * Empties this adapter's list in place and redraws, so the list then shows no rows.
	 */
	public void clear() {
		if(items != null) {
			items.clear();
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Null is ignored; otherwise the books are copied into this adapter's own list, so the caller
	 * may change its list afterwards.
	 */
	public void setItems(List newItems) {
		if(newItems != null) {
			items.clear();
			items.addAll(newItems);
			this.notifyDataSetChanged();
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
			convertView = BookItemTemplate.createView(context);
			
		} 
		
		// Binds even a freshly created view, so all per-row content comes from the template's
		// bindView.
		BookItemTemplate.bindView((BookItemHolder) convertView.getTag(), getItemAt(position));
		
		return convertView;
	}
}
