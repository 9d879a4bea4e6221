/*
 * Disables the pay button before starting the recharge, so it cannot be tapped again while the
 * order is being made.
 */
package com.telsario.reader.android.activity;

import android.view.View;

/** Pay: the button stays off while the order is made. */
class PayClickListener implements View.OnClickListener {

	final HFBActivity activity;

	PayClickListener(HFBActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.payButton.setEnabled(false);
		activity.startRecharge();
	}
}
