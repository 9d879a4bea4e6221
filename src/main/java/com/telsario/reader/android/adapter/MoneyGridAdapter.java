/*
 * Binds each MoneyGridItem's text to a money_grid_item cell; setItems swaps the raw list by
 * reference and redraws.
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

/** A grid of text cells (MoneyGridItem), shown in a ChooseMoneyGridView. */
public class MoneyGridAdapter extends BaseAdapter {
	final Context context;
	List items = new ArrayList();
	LayoutInflater inflater;

	public MoneyGridAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/** A null list is ignored. */
	public void setItems(List gridItems) {
		if (gridItems != null) {
			items = gridItems;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Narrowed to MoneyGridItem, so getView and callers read text and id without a cast. The list
	 * must therefore hold only MoneyGridItem objects.
	 */
	@Override
	public MoneyGridItem getItem(int position) {
		return (MoneyGridItem) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The cell layout's root is cast to TextView below, so it must be a TextView.
			convertView = inflater.inflate(R.layout.money_grid_item, parent, false);
		}
		((TextView) convertView).setText(getItem(position).text);
		return convertView;
	}
}
