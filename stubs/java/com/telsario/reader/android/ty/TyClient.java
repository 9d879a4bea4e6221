// Stand-in for the Tianyi (China Telecom) reading/billing client, which cannot be had. Opening a paid
// book or chapter goes to the stand-in order screen (TyPayActivity), which answers UNPAID.
package com.telsario.reader.android.ty;

import android.app.Activity;
import android.content.Intent;

/** Orders a book or a chapter through the carrier; the answer comes back through handleActivityResult. */
public class TyClient {

	public static final int REQUEST_ORDER = 7002;

	private static PayResultCallback callback;
	private static String pendingOrder;

	/** The callback told of every order's end, beside the one handleActivityResult is given. */
	public static void setCallback(PayResultCallback cb) {
		callback = cb;
	}

	public static void openBook(Activity activity, String bookId, String externalId, String name, int chapterNum,
			String flag) {
		order(activity, bookId, name, flag);
	}

	public static void openChapter(Activity activity, String bookId, String externalId, String name, String chapterId,
			String sourceChapterId, int orderNum, String flag) {
		order(activity, chapterId, name, flag);
	}

	private static void order(Activity activity, String orderId, String name, String flag) {
		pendingOrder = orderId;
		Intent intent = new Intent(activity, TyPayActivity.class);
		intent.putExtra(TyPayActivity.EXTRA_ORDER, orderId);
		intent.putExtra("name", name);
		intent.putExtra("flag", flag);
		activity.startActivityForResult(intent, REQUEST_ORDER);
	}

	public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
			PayResultCallback cb) {
		if (requestCode != REQUEST_ORDER || pendingOrder == null) {
			return;
		}
		String order = data == null ? null : data.getStringExtra(TyPayActivity.EXTRA_ORDER);
		boolean ok = resultCode == Activity.RESULT_OK && pendingOrder.equals(order);
		pendingOrder = null;
		String message = ok ? "支付成功" : "支付未完成";
		if (cb != null) {
			cb.onPayResult(ok, message);
		}
		if (callback != null && callback != cb) {
			callback.onPayResult(ok, message);
		}
	}
}
