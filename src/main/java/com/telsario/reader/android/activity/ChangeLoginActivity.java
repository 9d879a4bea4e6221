/*
 * Offers two ways to log in. The code button checks that a phone number was typed, hands it to
 * LoginCheckActivity and closes this screen at once. The password button starts LoginActivity for
 * a result with request code 2000, and this screen closes only when that result is RESULT_OK.
 */
package com.telsario.reader.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.telsario.reader.android.R;
import com.telsario.reader.android.util.StringUtils;

/**
 * Login choice for a user not logged in: by password (LoginActivity) or by an SMS code to the phone
 * typed in (LoginCheckActivity).
 */
public class ChangeLoginActivity extends BaseActivity implements View.OnClickListener {

	EditText phoneInput;

	public static void start(Context context) {
		Intent intent = new Intent(context, ChangeLoginActivity.class);
		// Starting an activity from a context that is not an activity needs
		// FLAG_ACTIVITY_NEW_TASK, because there is no task to join.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_login, true, false);
		tvTitle.setText("登录");
		phoneInput = (EditText) findViewById(R.id.change_login_phone);
		findViewById(R.id.change_login_code).setOnClickListener(this);
		findViewById(R.id.change_login_password).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_login_code:
			String phone = phoneInput.getText().toString().trim();
			// The number is trimmed before the emptiness check.
			if (StringUtils.isEmpty(phone)) {
				showToast("请输入手机号");
				return;
			}
			LoginCheckActivity.start(this, phone);
			finish();
			break;
		case R.id.change_login_password:
			LoginActivity.start(this, 2000);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed password login leaves this screen open, so the user can choose
		// again.
		if (requestCode == 2000 && resultCode == RESULT_OK) {
			finish();
		}
	}
}
