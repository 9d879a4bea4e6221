// Stand-in for the app's wrapper around the Tianyi (China Telecom) carrier billing client, which cannot
// be had. Orders open the stand-in order screen (TyPayActivity), which answers UNPAID.
package com.telsario.reader.android.ty;

import android.app.Activity;
import android.content.Intent;

/** Buys a whole book through the carrier billing: the order screen's result comes back through handleResult. */
public class PaymentHelper {

	public static final int REQUEST_PAY = 7001;

	/** The order in progress, null when none. */
	public static PaymentHelper instance;

	final String bookId;

	PaymentHelper(String bookId) {
		this.bookId = bookId;
	}

	public static void startPayment(Activity activity, String bookId, String payCode, String bookName, int price,
			String operator) {
		instance = new PaymentHelper(bookId);
		Intent intent = new Intent(activity, TyPayActivity.class);
		intent.putExtra(TyPayActivity.EXTRA_ORDER, bookId);
		intent.putExtra("payCode", payCode);
		intent.putExtra("name", bookName);
		intent.putExtra("price", price);
		intent.putExtra("operator", operator);
		activity.startActivityForResult(intent, REQUEST_PAY);
	}

	/** Hands the order screen's answer to the callback; results of other requests are not the billing's. */
	public static void handleResult(Activity activity, int requestCode, int resultCode, Intent data,
			PayResultCallback callback) {
		if (requestCode != REQUEST_PAY || instance == null) {
			return;
		}
		String order = data == null ? null : data.getStringExtra(TyPayActivity.EXTRA_ORDER);
		boolean ok = resultCode == Activity.RESULT_OK && instance.bookId.equals(order);
		instance = null;
		callback.onPayResult(ok, ok ? "支付成功" : "支付未完成");
	}

	/** The user left the billing's login with Back: the order in progress is dropped. */
	public void handleBack() {
		instance = null;
	}
}
