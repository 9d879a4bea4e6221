/*
 * Looks up the tapped row through the list itself, so header and footer positions count too; only
 * a row whose item is a MonthlyPackage opens MonthlyDetailActivity with its id.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telsario.reader.android.data.MonthlyPackage;

/** A package opens its books. The header and the footer do nothing. */
class MonthlyItemClickListener implements AdapterView.OnItemClickListener {
	final MonthlyActivity activity;

	MonthlyItemClickListener(MonthlyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof MonthlyPackage) {
			MonthlyDetailActivity.start(activity, ((MonthlyPackage) item).id);
		}
	}
}
