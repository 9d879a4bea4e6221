/*
 * Relays the result of sending a registration code to the registration screen: the server's
 * message is toasted whether or not the send succeeded.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.net.request.SmsCodeListener;

/** Tells the user whether the registration code was sent. */
class RegistCodeCallback implements SmsCodeListener {

	final RegistActivity activity;

	RegistCodeCallback(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCodeSent(boolean success, String msg) {
		activity.showToast(msg);
	}
}
