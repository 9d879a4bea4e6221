/*
 * Records the tapped row of SMSActivity's amount list as the selected position and has the adapter
 * mark that row, so the activity's index and the highlighted row stay the same.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.AdapterView;

/** Selects the tapped recharge amount. */
class AmountItemClickListener implements AdapterView.OnItemClickListener {

	final SMSActivity activity;

	AmountItemClickListener(SMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedAmountPos = position;
		activity.amountAdapter.setSelected(position);
	}
}
