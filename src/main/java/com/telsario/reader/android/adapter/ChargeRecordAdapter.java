/*
 * Fills item_charge_record rows from the ChargeRecord at each position; setData swaps the list,
 * turning null into an empty list, and redraws. A status of "1" shows as paid; anything else, null
 * included, shows as unpaid.
 */
package com.telsario.reader.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.ChargeRecord;

import java.util.ArrayList;
import java.util.List;

/** Rows of the charge records: what, how much (cents shown as yuan), when, paid or not. */
public class ChargeRecordAdapter extends BaseAdapter {

	final Activity activity;
	List<ChargeRecord> records = new ArrayList<ChargeRecord>();

	public ChargeRecordAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setData(List<ChargeRecord> records) {
		this.records = records != null ? records : new ArrayList<ChargeRecord>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_charge_record, parent, false);
		}
		ChargeRecord record = records.get(position);
		((TextView) convertView.findViewById(R.id.charge_name)).setText(record.name);
		String amount;
		// Dividing by 100f keeps the fraction, which integer division would drop.
		try {
			// amount holds cents as text: "1250" becomes 12.50 and shows as "12.50元".
			amount = String.format("%.2f元", Integer.parseInt(record.amount) / 100f);
		} catch (NumberFormatException e) {
			// A value that is not an integer, null included, is shown as it came.
			amount = record.amount;
		}
		((TextView) convertView.findViewById(R.id.charge_amount)).setText(amount);
		((TextView) convertView.findViewById(R.id.charge_time)).setText(record.time);
		((TextView) convertView.findViewById(R.id.charge_status)).setText("1".equals(record.status) ? "已到账" : "未支付");
		return convertView;
	}
}
