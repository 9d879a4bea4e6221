/*
 * Renders each ChapterInfo as a centred TextView built in code. The label is made from the buy
 * count and any discount, and the colours come from the option's selected flag.
 */
package com.telsario.reader.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsario.reader.android.data.ChapterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The buy dialog's grid of chapter options (ChapterInfo): how many chapters each buys and its
 * discount; the chosen one is marked.
 */
public class ChapterAdapter extends BaseAdapter {
	private final Context context;
	private List data = new ArrayList();

	public ChapterAdapter(Context context) {
		this.context = context;
	}

	public void setData(List list) {
		data = list != null ? list : new ArrayList();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			// 8 dp of padding, scaled by the screen density.
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			cell.setPadding(pad, pad, pad, pad);
		}
		ChapterInfo option = (ChapterInfo) data.get(position);
		String text = option.buyCount + "章";
		// Only a discount strictly between 0 and 1 is shown. For example, 0.85 becomes round(85) /
		// 10 = 8.5, giving "10章 8.5折" for ten chapters; a discount of 0 or 1 leaves just "10章".
		if (option.discount > 0 && option.discount < 1) {
			text += " " + Math.round(option.discount * 100) / 10f + "折";
		}
		cell.setText(text);
		// Both colours are set on every bind, so a recycled cell loses the selected look of its
		// former option.
		cell.setTextColor(option.selected ? Color.WHITE : Color.rgb(0x33, 0x33, 0x33));
		cell.setBackgroundColor(option.selected ? Color.rgb(0x3c, 0xa9, 0xc8) : Color.rgb(0xee, 0xee, 0xee));
		return cell;
	}
}
