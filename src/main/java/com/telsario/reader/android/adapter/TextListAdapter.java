/*
 * Shows an array of strings as a text list in which one position can be marked as selected. That
 * row's label uses the selected color, and every other row uses the highlight color.
 */
package com.telsario.reader.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsario.reader.android.R;

public class TextListAdapter extends BaseAdapter {
	public static final String TAG = TextListAdapter.class.getSimpleName();
	
	private Context context = null;
	private Activity activity = null;
	/**
	 * Only the holder from the most recent getView call; each call reassigns it.
	 */
	private TextViewHolder holder;
	private LayoutInflater inflater = null;
	/**
	 * Both colors are resource ids, resolved through getColor each time a row is drawn.
	 */
	private int highlightColor;
	private int selectedColor;
	
	/**
	 * -1 marks no row as selected, since no position equals it.
	 */
	private int selectedPosition = -1;
	private String[] items;
	
	public TextListAdapter(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
		
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Does not redraw; the new selection shows on the next notifyDataSetChanged, such as the one
	 * in setColors.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		Log.i(TAG, "mPos = " + position);
	}
	
	public void setColors(int highlight, int selected) {
		highlightColor = highlight;
		selectedColor = selected;
		notifyDataSetChanged();
		
	}
	
	/**
	 * Keeps the array without copying it and without redrawing.
	 */
	public void setItems(String[] items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e(TAG, "position = " + position);
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.simple_item, null);
			holder = new TextViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.label);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		
		holder.label.setText(items[position]);
		
		if(selectedPosition == position) {
			holder.label.setTextColor(context.getResources().getColor(selectedColor));
		} else {
			holder.label.setTextColor(context.getResources().getColor(highlightColor));
		}

		return convertView;
	}
}
