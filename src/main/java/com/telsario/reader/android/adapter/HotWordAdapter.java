/*
 * Binds each hot word of the list to a hot_word_item cell; setItems swaps the list by reference
 * and redraws.
 */
package com.telsario.reader.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsario.reader.android.R;

import java.util.ArrayList;
import java.util.List;

/** The hot search words, one word a cell. */
public class HotWordAdapter extends BaseAdapter {
	final Context context;
	/**
	 * The list starts empty, so getCount is 0 before setItems is called.
	 */
	List<String> items = new ArrayList<String>();
	LayoutInflater inflater;

	public HotWordAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/** A null list is ignored. */
	public void setItems(List<String> words) {
		if (words != null) {
			items = words;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns String rather than Object, so callers get the word without a cast.
	 */
	@Override
	public String getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The whole hot_word_item layout is cast to TextView below, so its root must be a
			// TextView.
			convertView = inflater.inflate(R.layout.hot_word_item, parent, false);
		}
		((TextView) convertView).setText(getItem(position));
		return convertView;
	}
}
