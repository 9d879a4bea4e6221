// Stand-in for the UMPay Huafubao (话付宝) phone-bill pay SDK's pay entry (obfuscated name a_2): the real
// service cannot be had. a(order) checks the order and opens the pay page (PayActivity) for result 5554;
// the page answers unpaid ("succ" false) unless a test's own call to setPaidForTest made it answer paid.
package com.umpay.huafubao;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

public class a_2 {

	/** The request code the pay page answers under. */
	public static final int REQUEST_CODE = 5554;

	private static boolean paidForTest = false;

	final Activity activity;
	final b_2 callback;

	public a_2(Activity activity, b_2 callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/** Test hook: the following pay pages answer paid (true) or unpaid (false). Only tests call it. */
	public static synchronized void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	static synchronized boolean isPaid() {
		return paidForTest;
	}

	/**
	 * Opens the pay page for the order (orderId, amount in cents, productId, notifyUrl: where a paid
	 * order is told to the merchant's server). An order the SDK cannot
	 * take is reported through b_2: code 1 no order id, 2 a bad amount.
	 */
	public boolean a(Map<String, String> order) {
		String orderId = order.get("orderId");
		String amount = order.get("amount");
		if (orderId == null || orderId.length() == 0) {
			callback.a(1, "订单号为空");
			return false;
		}
		try {
			if (Integer.parseInt(amount) <= 0) {
				callback.a(2, "金额错误");
				return false;
			}
		} catch (NumberFormatException e) {
			callback.a(2, "金额错误");
			return false;
		}
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("amount", amount);
		intent.putExtra("productId", order.get("productId"));
		intent.putExtra("notifyUrl", order.get("notifyUrl"));
		activity.startActivityForResult(intent, REQUEST_CODE);
		return true;
	}
}
