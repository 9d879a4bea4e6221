/*
 * Reacts to the billing answer on the product screen. Only a paid result starts the book download;
 * a refusal or failure just shows the given message.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.ty.PayResultCallback;
import com.telsario.reader.android.util.AppUtils;

/** The carrier billing's answer for the book: paid starts the download, anything else is told. */
class PaymentResultCallback implements PayResultCallback {
	final ProductActivity activity;

	PaymentResultCallback(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayResult(boolean paid, String message) {
		if (paid) {
			activity.downloadBook();
		} else {
			AppUtils.showToast(activity, message);
		}
	}
}
