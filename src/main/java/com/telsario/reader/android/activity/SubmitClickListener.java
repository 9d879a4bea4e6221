/*
 * Disables submit before calling submitPayment, so a double tap cannot start two orders. The order
 * and SMS callbacks enable it again on failure.
 */
package com.telsario.reader.android.activity;

import android.view.View;

/** Submit: the button stays off until the payment is under way or refused. */
class SubmitClickListener implements View.OnClickListener {

	final SMSActivity activity;

	SubmitClickListener(SMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitButton.setEnabled(false);
		activity.submitPayment();
	}
}
