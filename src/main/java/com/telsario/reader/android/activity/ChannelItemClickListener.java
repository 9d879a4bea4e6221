/*
 * Chooses how to pay for the tapped position: with priceInfo loaded it starts the recharge from
 * that list, otherwise it requests an order for the position. The same position index is passed on
 * either path.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Pays the tapped amount through Huafubao: from the loaded price list when there is one, else by a
 * channel order for that position.
 */
class ChannelItemClickListener implements AdapterView.OnItemClickListener {

	final SMSActivity activity;

	ChannelItemClickListener(SMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.priceInfo != null) {
			activity.startRecharge(position);
		} else {
			activity.requestOrder(position);
		}
	}
}
