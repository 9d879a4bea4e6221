/*
 * On success BookBuyRequest passes the balance string and a null error.
 */
package com.telsario.reader.android.net.callback;

/** The answer of buying a whole book: the balance left, or null with the error message. */
public interface BookBuyCallback {
	void onResult(String balance, String error);
}
