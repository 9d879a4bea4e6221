/*
 * Shows a cancel toast when Back is pressed on ProductActivity's buy dialog.
 */
package com.telsario.reader.android.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.telsario.reader.android.util.AppUtils;

/** Back on the buy dialog: tells the user the book is not bought; the dialog then closes itself. */
class BalancePayKeyListener implements DialogInterface.OnKeyListener {
	final ProductActivity activity;

	BalancePayKeyListener(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the key-down half counts, so one press shows one toast; returning false leaves Back
		// to the dialog's own handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			AppUtils.showToast(activity, "已取消购买");
		}
		return false;
	}
}
