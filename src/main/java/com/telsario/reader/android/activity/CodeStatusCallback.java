/*
 * Handles the code status answer. An error string is toasted and ends the call. Otherwise the
 * server's hint text goes into the voice hint view, which is made visible.
 */
package com.telsario.reader.android.activity;

import android.view.View;

import com.telsario.reader.android.net.request.CodeStatusListener;
import com.telsario.reader.android.util.AppUtils;

/** Shows the server's hint that the code comes again by a voice call. */
class CodeStatusCallback implements CodeStatusListener {

	final LoginCheckActivity activity;

	CodeStatusCallback(LoginCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCodeStatus(String hint, String error) {
		if (error != null) {
			AppUtils.showToast(activity, error);
			return;
		}
		activity.voiceHint.setText(hint);
		activity.voiceHint.setVisibility(View.VISIBLE);
	}
}
