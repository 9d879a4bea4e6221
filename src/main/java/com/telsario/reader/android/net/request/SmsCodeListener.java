/*
 * On success msg is a fixed confirmation; on failure it is the error text.
 */
package com.telsario.reader.android.net.request;

/** Answer of SmsCodeRequest: success tells whether the server sent the code, msg is its message. */
public interface SmsCodeListener {
	void onCodeSent(boolean success, String msg);
}
