/*
 * Exactly one of hint and error is non-null, as CodeStatusRequest calls it.
 */
package com.telsario.reader.android.net.request;

/** Answer of CodeStatusRequest: the hint to show (the code comes by voice call), or an error. */
public interface CodeStatusListener {
	void onCodeStatus(String hint, String error);
}
