/*
 * Ends the login screen when the slide-to-close widget reports a close; finishing is its only
 * effect.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.widget.CloseListener;

/** Swiping the login screen away closes it. */
class LoginSlideListener implements CloseListener {

	final LoginActivity activity;

	LoginSlideListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}
}
