/*
 * Verifies a phone number with an SMS code. start passes the phone as an extra. onCreate reads it,
 * starts a 60-second countdown and asks for a code at once. Resend restarts the countdown and
 * fetches the code status. Submit sends a non-empty code either through DialogUtils (non-local
 * login) or through CodeLoginRequest (local login). Each request's result goes to its own callback
 * class, which is given this activity.
 */
package com.telsario.reader.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.net.request.CodeLoginRequest;
import com.telsario.reader.android.net.request.CodeStatusRequest;
import com.telsario.reader.android.net.request.SmsCodeRequest;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.util.DialogUtils;

public class LoginCheckActivity extends BaseActivity implements
		View.OnClickListener {

	private String appKey, appSecret;

	private TextView phoneLabel;
	private EditText codeInput;
	TextView voiceHint;
	TextView resendButton;
	private Button submitButton;

	/**
	 * Created and started in onCreate; onDestroy cancels it.
	 */
	private CodeCountDownTimer countDownTimer;

	/**
	 * Taken from the "phone" extra; it is null if the screen was opened without start.
	 */
	String phone;

	private void initViews() {
		phoneLabel = (TextView) findViewById(R.id.phone_label);
		codeInput = (EditText) findViewById(R.id.sms_code_input);
		voiceHint = (TextView) findViewById(R.id.voice_sms_hint);
		resendButton = (TextView) findViewById(R.id.resend);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
	}

	public static void start(Context context, String phone) {
		Intent intent = new Intent(context, LoginCheckActivity.class);
		intent.putExtra("phone", phone);
		context.startActivity(intent);
	}

		/**
		 * The progress dialog is shown before the request, and the network flag is read at call
		 * time.
		 */
		final void loginWithCode(String code) {
			AppUtils.showProgress(mActivity, "登录中");
			CodeLoginRequest.getInstance().login(phone, code,
					new CodeVerifyCallback(this),
					AppUtils.isNetworkAvailable(this));
		}

	private void sendSmsCode() {
		new SmsCodeRequest().send("", "phone", phone, phone, "", "", phone, new SendCodeCallback(this), AppUtils.isNetworkAvailable(mActivity));
	}
	
	/**
	 * The phone fills both the account and number slots with type "phone", and the code goes in
	 * place of a password, which is null.
	 */
	private void verifyPhone(String code) {
		DialogUtils.login(appKey, appSecret, phone, phone, "phone", null, null, code, null, mActivity, new VerifyPhoneCallback(this));
	}
	

	final void fetchCodeStatus() {
		CodeStatusRequest.getInstance().fetch(phone, new CodeStatusCallback(this), AppUtils.isNetworkAvailable(this));
	}

	final void notifyUserChanged() {
		Intent intent = new Intent("update");
		mActivity.sendBroadcast(intent);

		intent = new Intent("change_user");
		mActivity.sendBroadcast(intent);
	}
	
	/**
	 * Resend does not call sendSmsCode; it restarts the countdown and asks for the code status.
	 * Submit with an empty field does nothing.
	 */
	@Override public void onClick(View v) {
		String code = null;
		switch (v.getId()) {
		case R.id.resend:
			countDownTimer.start();
			fetchCodeStatus();
			break;

		case R.id.submit:
			if (!TextUtils.isEmpty(codeInput.getText())) {
				code = codeInput.getText().toString();
				if(!ReaderApplication.isLocalLogin()) {
					verifyPhone(code);
				} else {
					loginWithCode(code);
				}
			}
			break;

		default:
			break;
		}
	}
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logincheck, true, false);
		tvTitle.setText("登录");
		appKey = ReaderApplication.getConfig().getAppKey();
		appSecret = ReaderApplication.getConfig().getAppSecret();
		initViews();

		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		phoneLabel.setText(phone);

		// 60 * 1000 gives a 60000 ms countdown ticking every 1000 ms, about 60 ticks. It starts
		// together with the first code request.
		countDownTimer = new CodeCountDownTimer(this, 60 * 1000, 1000);
		countDownTimer.start();
		sendSmsCode();
	}

	@Override protected void onDestroy() {
		// The countdown would go on updating this screen's views after it is gone.
		countDownTimer.cancel();
		super.onDestroy();
	}
	
	@Override public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
		}
		return super.onKeyUp(keyCode, event);
	}
}
