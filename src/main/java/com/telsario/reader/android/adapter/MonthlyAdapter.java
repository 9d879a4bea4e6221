/*
 * Fills monthly_item rows from the MonthlyPackage at each position. setItems swaps the raw list
 * and redraws. getItem and getView both go through getItemAt, which does the cast.
 */
package com.telsario.reader.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.telsario.reader.android.R;
import com.telsario.reader.android.data.MonthlyPackage;
import com.telsario.reader.android.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/** The monthly packages: cover, name, description and monthly price. */
public class MonthlyAdapter extends BaseAdapter {
	final Activity activity;
	/**
	 * The list starts empty, so it shows no rows before setItems is called.
	 */
	List items = new ArrayList();
	LayoutInflater inflater;

	public MonthlyAdapter(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	/** Shows the given list (kept by reference); a null list is ignored. */
	public void setItems(List packages) {
		if (packages != null) {
			items = packages;
			notifyDataSetChanged();
		}
	}

	public MonthlyPackage getItemAt(int position) {
		// The list must hold only MonthlyPackage objects, or this cast throws.
		return (MonthlyPackage) items.get(position);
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.monthly_item, parent, false);
		}
		// Every field is set on each bind, because rows are reused. The price is joined as it is,
		// so 15 gives "15元/月". The cover URL passes through AppUtils.formatUrl, with
		// default_bookcover as the SmartImageView fallback.
		MonthlyPackage item = getItemAt(position);
		((TextView) convertView.findViewById(R.id.monthly_name)).setText(item.name);
		((TextView) convertView.findViewById(R.id.monthly_description)).setText(item.description);
		((TextView) convertView.findViewById(R.id.monthly_price)).setText(item.price + "元/月");
		((SmartImageView) convertView.findViewById(R.id.monthly_cover)).setImageUrl(AppUtils.formatUrl(item.coverUrl),
				Integer.valueOf(R.drawable.default_bookcover));
		return convertView;
	}
}
