/*
 * Lists SMS pay channels as plain text rows for SMSActivity. The activity sets items and selected
 * directly, and getSelectedItem turns the index into the chosen item.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsario.reader.android.data.SmsPriceItem;

import java.util.ArrayList;
import java.util.List;

/** The SMS pay channels of an operator; the tapped one is the selected item. */
class SmsOperatorAdapter extends BaseAdapter {

	final SMSActivity activity;
	List<SmsPriceItem> items = new ArrayList<SmsPriceItem>();
	/**
	 * -1 means no channel has been chosen yet.
	 */
	int selected = -1;

	SmsOperatorAdapter(SMSActivity activity) {
		this.activity = activity;
	}

	SmsPriceItem getSelectedItem() {
		// An index out of range, for example 3 after the list shrank to 2 items, returns null
		// instead of throwing.
		return selected >= 0 && selected < items.size() ? items.get(selected) : null;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled TextView is reused; in any other case a new one is built.
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		text.setText(items.get(position).name);
		return text;
	}
}
