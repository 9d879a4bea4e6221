// Stand-in for the Tianyi (China Telecom) carrier billing client's result callback, which cannot be had.
package com.telsario.reader.android.ty;

/** Told how an order of the carrier billing ended: paid, or not with the message to show. */
public interface PayResultCallback {
	void onPayResult(boolean paid, String message);
}
