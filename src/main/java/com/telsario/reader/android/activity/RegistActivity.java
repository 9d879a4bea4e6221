/*
 * Collects the registration form and drives two requests. The code button asks the server to send
 * a code to the phone. The submit button sends the phone, the hashed password and the code. Both
 * requests carry the current network state, and their answers go to RegistCodeCallback and
 * RegistResultCallback.
 */
package com.telsario.reader.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.telsario.reader.android.R;
import com.telsario.reader.android.net.request.RegistRequest;
import com.telsario.reader.android.net.request.SmsCodeRequest;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.util.StringUtils;

/**
 * Registration: a phone, a password and the SMS code the server sends to the phone. The new account
 * is logged in and the screen returns OK.
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

	EditText phoneInput;
	EditText passwordInput;
	EditText codeInput;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, RegistActivity.class));
	}

	public static void startForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, RegistActivity.class), requestCode);
	}

	/** Keeps the extras (the book id "bid") of the screen that asked for a login. */
	public static void startWithIntent(Activity activity, Intent from) {
		Intent intent = new Intent(activity, RegistActivity.class);
		// A calling screen without extras still opens this screen, just with no extras copied.
		if (from.getExtras() != null) {
			intent.putExtras(from.getExtras());
		}
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// tvTitle is not declared here. It is set only after setContentView, which receives the
		// two flags.
		setContentView(R.layout.activity_regist, true, false);
		tvTitle.setText("注册");
		phoneInput = (EditText) findViewById(R.id.regist_phone);
		passwordInput = (EditText) findViewById(R.id.regist_password);
		codeInput = (EditText) findViewById(R.id.regist_code);
		findViewById(R.id.regist_get_code).setOnClickListener(this);
		findViewById(R.id.regist_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read once for both buttons. Because it is trimmed, a phone made only of spaces counts as
		// empty.
		String phone = phoneInput.getText().toString().trim();
		switch (v.getId()) {
		case R.id.regist_get_code:
			if (StringUtils.isEmpty(phone)) {
				showToast("请输入手机号");
				return;
			}
			new SmsCodeRequest().send("", "regist", phone, phone, "", "", phone,
					new RegistCodeCallback(this), AppUtils.isNetworkAvailable(this));
			break;
		case R.id.regist_submit:
			// The password is not trimmed, so leading or trailing spaces become part of it and of
			// its hash.
			String password = passwordInput.getText().toString();
			String code = codeInput.getText().toString().trim();
			if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(password) || StringUtils.isEmpty(code)) {
				showToast("请填写手机号、密码和验证码");
				return;
			}
			// The loading dialog appears before the request and nothing in onClick closes it.
			AppUtils.showLoadingDialog(this);
			// Only the MD5 of the password's bytes is sent. getBytes uses the platform default
			// charset, so a non-ASCII password is hashed in that encoding.
			new RegistRequest().register(phone, AppUtils.md5(password.getBytes()), code,
					new RegistResultCallback(this), AppUtils.isNetworkAvailable(this));
			break;
		}
	}
}
