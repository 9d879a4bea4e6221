/*
 * Drives the login screen's resend button from a CountDownTimer. Each tick disables the button and
 * shows the whole seconds left. The finish re-enables it and reveals the voice-code hint.
 */
package com.telsario.reader.android.activity;

import android.os.CountDownTimer;
import android.view.View;

/**
 * The resend countdown: while it runs the resend button is off and shows the seconds left; at the
 * end it can be pressed again and the voice-code hint shows.
 */
class CodeCountDownTimer extends CountDownTimer {

	final LoginCheckActivity activity;

	CodeCountDownTimer(LoginCheckActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.resendButton.setEnabled(false);
		// Integer division truncates, so 4,999 ms left shows 4.
		activity.resendButton.setText((millisUntilFinished / 1000) + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		activity.resendButton.setEnabled(true);
		activity.resendButton.setText("重新获取验证码");
		activity.voiceHint.setVisibility(View.VISIBLE);
	}
}
