/*
 * Shows a phone and password login that reaches its result in one of two ways, chosen by
 * ReaderApplication.isLocalLogin. The local way builds a salted token and sends LoginRequest. The
 * other way passes the app key and secret from the config to DialogUtils.login. start stores the
 * caller's request code in a static field, which onRight later reads to choose how registration
 * opens. Any returning activity result closes this screen, and only an OK result from 2000 or 2001
 * is passed back up.
 */
package com.telsario.reader.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.net.request.LoginRequest;
import com.telsario.reader.android.ty.PaymentHelper;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.util.DialogUtils;
import com.telsario.reader.android.util.StringUtils;
import com.telsario.reader.android.widget.SildingFinishLayout;

import java.security.SecureRandom;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

	EditText phoneInput;
	private EditText passwordInput;
	private String appKey, appSecret;
	/**
	 * Static, so it keeps the code from the most recent start call across instances; it stays 0 if
	 * this screen was opened some other way.
	 */
	private static int requestCode = 0;

	/**
	 * Sends two broadcasts, "update" and then "change_user", so listeners for either action hear
	 * of the new user.
	 */
	final void notifyUserChanged() {
		Intent intent = new Intent("update");
		mActivity.sendBroadcast(intent);

		intent = new Intent("change_user");
		mActivity.sendBroadcast(intent);
	}
	
	public static void start(Activity activity, int code) {
		requestCode = code;
		Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, code);
	}
	
	private void loginViaServer(String phone, String password) {
		DialogUtils.login(appKey, appSecret, phone, "", "", null, null, null, password, mActivity, new LoginAccountCallback(this));
	}
	
	/**
	 * Empty input shows a toast and sends nothing. The token is md5("mbook" + md5(md5(password) +
	 * salt)) + salt, where salt is four random digits. With salt "0427" the inner string is
	 * md5(password) followed by "0427", and the token ends in "0427". A loading dialog is shown
	 * before the request is sent.
	 */
	final void login(String phone, String password) {
		LoginRequest.getInstance().savePasswordHash(AppUtils.md5(password.getBytes()));
		if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(password)) {
			showToast(getString(R.string.username_password_error_tip));
			return;
		}
		StringBuilder salt = new StringBuilder("");
		SecureRandom random = new SecureRandom();
		for (int i = 0; i < 4; i++) {
			salt.append(random.nextInt(10));
		}
		String hashedPassword = AppUtils.md5(password.getBytes()) + salt;
		byte [] passwordBytes = hashedPassword.getBytes();
		hashedPassword = "mbook" + AppUtils.md5(passwordBytes);
		byte [] tokenBytes = hashedPassword.getBytes();
		String token = AppUtils.md5(tokenBytes) + salt;
		AppUtils.showLoadingDialog(this);
		LoginRequest.getInstance().login(phone, token, new LoginResultCallback(this), AppUtils.isNetworkAvailable(this));
	}

	/**
	 * This screen closes after any returned result. Only RESULT_OK from 2001 or 2000 is forwarded
	 * with its data.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == 2001 && resultCode == RESULT_OK) {
			Log.i("TAG","--------------ok--------------");
			setResult(RESULT_OK, data);
		}
	
		if(requestCode == 2000 && resultCode == RESULT_OK) {
			Log.i("TAG","--------------ok--------------");
			setResult(RESULT_OK, data);
		}
		finish();
	}
	
	/**
	 * The login button takes the raw text of both fields; validation happens only on the local
	 * path inside login.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			String phone = phoneInput.getText().toString();
			String password = passwordInput.getText().toString();
			if(ReaderApplication.isLocalLogin()){
			login(phone, password);
			}else{
				loginViaServer(phone, password);
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * tvTitle and ivRight come from the BaseActivity layout set up by this setContentView
	 * overload, so they are usable only after it.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login ,true, true);
		tvTitle.setText("登录");
		appKey = ReaderApplication.getConfig().getAppKey();
		appSecret = ReaderApplication.getConfig().getAppSecret();
		findViewById(R.id.login).setOnClickListener(this);
		
		phoneInput = (EditText) findViewById(R.id.phone_no);
		passwordInput = (EditText) findViewById(R.id.password);
		ivRight.setText("注册");
		((TextView)findViewById(R.id.forget_password)).setOnClickListener(new LoginClickListener(this));
		
		SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) findViewById(R.id.sildingFinishLayout);  
        mSildingFinishLayout.setOnSildingFinishListener(new LoginSlideListener(this));
	}
	
	/**
	 * When a PaymentHelper instance exists, back lets it react first, and the key still goes on to
	 * the default handling.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && PaymentHelper.instance != null){
			PaymentHelper.instance.handleBack();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * onBack runs when back is released, separately from the press handled in onKeyDown.
	 */
	@Override public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override protected void onResume() {
		super.onResume();
	}

	/**
	 * 注册的文字监听
	 */
	@Override protected void onRight() {
		super.onRight();
		// Without a "bid" extra: if the stored request code is 2001, registration opens for a
		// result and this screen stays; otherwise registration opens and this screen closes. With
		// a "bid" extra, the whole incoming intent is passed on to registration.
		if(getIntent()==null||StringUtils.isEmpty(getIntent().getStringExtra("bid"))){
		if(requestCode == 2001) {
			RegistActivity.startForResult(this, 2001);
		}else {
			RegistActivity.start(this);
			finish();
		}
		}else{
			RegistActivity.startWithIntent(this, getIntent());
		}
	}
}
