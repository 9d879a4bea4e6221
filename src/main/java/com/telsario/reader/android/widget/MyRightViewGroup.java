/*
 * After inflation, every entry view gets this panel as its click listener and the login row is
 * filled in. A click starts the entry's screen from the hosting activity, then calls the slide
 * listener, if one is set, whichever entry it was. refresh reads the account from
 * ReaderApplication each time, so calling it again after the login state or balance changes
 * updates the row.
 */
package com.telsario.reader.android.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.activity.GameCenterActivity;
import com.telsario.reader.android.activity.GuaActivity;
import com.telsario.reader.android.activity.GuessActivity;
import com.telsario.reader.android.activity.HFBActivity;
import com.telsario.reader.android.activity.LoginActivity;
import com.telsario.reader.android.activity.MyRecordActivity;
import com.telsario.reader.android.activity.PreferenceSettingActivity;
import com.telsario.reader.android.activity.SMSActivity;
import com.telsario.reader.android.activity.SetActivity;

/**
 * The home screen's right-hand panel: the user's name or the login entry, records, recharge,
 * settings and the extras. Each entry opens its screen and then tells the listener, which closes
 * the panel.
 */
public class MyRightViewGroup extends LinearLayout implements View.OnClickListener {

	/** Told when an entry was used and the panel should slide away. */
	public interface OnSildingRightListener {
		void onSildingRight();
	}

	/** Request code of the login screen; its successful result reaches the home tab. */
	public static final int REQUEST_LOGIN = 1009;

	/**
	 * Every id here must exist in the inflated layout, because onFinishInflate sets a listener on
	 * each one without a null check.
	 */
	private static final int[] ENTRIES = { R.id.right_login, R.id.right_cloud_shelf, R.id.right_read_record,
			R.id.right_charge_record, R.id.right_hfb, R.id.right_sms, R.id.right_setting, R.id.right_preference,
			R.id.right_game, R.id.right_gua, R.id.right_guess };

	/**
	 * May stay null; a click then only opens the screen.
	 */
	private OnSildingRightListener listener;

	public MyRightViewGroup(android.content.Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int id : ENTRIES) {
			findViewById(id).setOnClickListener(this);
		}
		// Runs after the children exist, since refresh looks up the login row.
		refresh();
	}

	public void setOnSildingRightListener(OnSildingRightListener listener) {
		this.listener = listener;
	}

	/** Shows the logged-in user's name, or the login entry. */
	public void refresh() {
		TextView login = (TextView) findViewById(R.id.right_login);
		if (ReaderApplication.isLoggedIn()) {
			String name = ReaderApplication.getUserAccount().getNickName();
			// An empty nickname falls back to the user name, and the balance follows. The nickname
			// must not be null. Example: nickname "" and user "reader1" with balance 12.5 show
			// reader1 followed by the balance label and 12.5.
			login.setText((name.length() > 0 ? name : ReaderApplication.getUserAccount().getUserName())
					+ "  余额：" + ReaderApplication.getUserAccount().getBalance());
		} else {
			login.setText("登录/注册");
		}
	}

	@Override
	public void onClick(View v) {
		// The panel's context must be an Activity, because every screen is started from it.
		Activity activity = (Activity) getContext();
		switch (v.getId()) {
		case R.id.right_login:
			// Started for a result with REQUEST_LOGIN, so the outcome comes back to the hosting
			// activity.
			LoginActivity.start(activity, REQUEST_LOGIN);
			break;
		case R.id.right_cloud_shelf:
			// MyRecordActivity serves three lists, chosen by the code: 4 for the cloud shelf, 3
			// for the reading record and 2 for the recharge record.
			openRecords(activity, 4);
			break;
		case R.id.right_read_record:
			openRecords(activity, 3);
			break;
		case R.id.right_charge_record:
			openRecords(activity, 2);
			break;
		case R.id.right_hfb:
			activity.startActivity(new Intent(activity, HFBActivity.class));
			break;
		case R.id.right_sms:
			SMSActivity.start(activity, "短信充值");
			break;
		case R.id.right_setting:
			SetActivity.start(activity);
			break;
		case R.id.right_preference:
			activity.startActivity(new Intent(activity, PreferenceSettingActivity.class));
			break;
		case R.id.right_game:
			GameCenterActivity.launch(activity);
			break;
		case R.id.right_gua:
			activity.startActivity(new Intent(activity, GuaActivity.class));
			break;
		case R.id.right_guess:
			activity.startActivity(new Intent(activity, GuessActivity.class));
			break;
		}
		// Called for every entry after its screen has been started, so the panel slides away
		// whichever entry was used.
		if (listener != null) {
			listener.onSildingRight();
		}
	}

	private static void openRecords(Activity activity, int code) {
		Intent intent = new Intent(activity, MyRecordActivity.class);
		// The code extra tells MyRecordActivity which list to show.
		intent.putExtra("code", code);
		activity.startActivity(intent);
	}
}
