/*
 * Holds the amount list and the index of the picked amount; setData swaps the list and drops the
 * pick, and setSelected moves the pick. Both call notifyDataSetChanged, so getView repaints every
 * row with the selected or normal background.
 */
package com.telsario.reader.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.SmsPriceItem;

import java.util.ArrayList;
import java.util.List;

/** The recharge amounts of the SMS screen; the tapped one is the selected item, shown highlighted. */
public class RechargeAmountAdapter extends BaseAdapter {

	final Activity activity;
	List<SmsPriceItem> items = new ArrayList<SmsPriceItem>();
	/**
	 * -1 means nothing is picked, and any index outside the list also reads as no pick in
	 * getSelectedItem.
	 */
	int selected = -1;

	public RechargeAmountAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setData(List<SmsPriceItem> items) {
		// A null list becomes an empty one, so getCount never fails. The pick is cleared because
		// its old index would point into the new list.
		this.items = items != null ? items : new ArrayList<SmsPriceItem>();
		selected = -1;
		notifyDataSetChanged();
	}

	public void setSelected(int position) {
		selected = position;
		notifyDataSetChanged();
	}

	/** The selected amount, null when none is. */
	public SmsPriceItem getSelectedItem() {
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
		// Ids are just positions, so they change whenever setData replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching it, so the layout's own size
			// parameters apply.
			convertView = activity.getLayoutInflater().inflate(R.layout.item_recharge_amount, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.recharge_amount_text);
		text.setText(items.get(position).name);
		// Both colors are set on every bind because a recycled row may still carry the other one.
		text.setBackgroundColor(activity.getResources().getColor(
				position == selected ? R.color.recharge_selected_bg : R.color.recharge_normal_bg));
		return convertView;
	}
}
