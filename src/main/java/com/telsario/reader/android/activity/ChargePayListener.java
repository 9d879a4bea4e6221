/*
 * When a user who cannot pay confirms the buy dialog, this opens HFBActivity, the recharge screen.
 * Closing the dialog does nothing, and the type argument is not used.
 */
package com.telsario.reader.android.activity;

import android.content.Intent;

import com.telsario.reader.android.window.PurchaseListener;

/** The buy dialog of a user whose balance is too low: confirming opens the recharge screen. */
class ChargePayListener implements PurchaseListener {
	final ProductActivity activity;

	ChargePayListener(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClosed(int type) {
	}

	@Override
	public void onConfirmed(int type) {
		activity.startActivity(new Intent(activity, HFBActivity.class));
	}
}
