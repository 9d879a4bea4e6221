/*
 * Every screen extends this class. onCreate sets up the dialog helper and registers a receiver for
 * ACTION_TIMEEXIT, and onDestroy unregisters it, so sending that broadcast finishes every screen
 * still alive. Subclasses call the three-argument setContentView, which nests their layout inside
 * the shared title layout and wires the back and right buttons to onBack and onRight for them to
 * override. The title bar fields stay null until that call, so subclasses must make it before they
 * touch tvTitle. The Menu key toggles a menu flag through onMenu and setMenuOpen.
 */
package com.telsario.reader.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.util.DialogUtils;

/**
 * The base of every screen: an optional title bar (back, title, save and right buttons) above the
 * screen's own layout, the Menu key, and the app-wide exit broadcast that closes every open screen.
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Broadcast action that makes every registered screen finish itself.
	 */
	public static final String ACTION_TIMEEXIT = "com.telsario.reader.android.ACTION_TIMEEXIT";

	protected Activity mActivity;
	protected TextView tvTitle;
	protected TextView tvTitle2;
	protected TextView tvSave;
	protected TextView ivRight;
	protected View ivBack;
	protected View ivDivider;
	/** Shows this screen's messages as a dialog or a toast. */
	public DialogUtils dialogUtil;
	/**
	 * Tracks the menu only as a flag: onMenu flips it, and subclasses can override setMenuOpen to
	 * show or hide their own menu.
	 */
	private boolean menuOpen = false;

	private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		dialogUtil = new DialogUtils(this);
		// Registered once per screen and unregistered in onDestroy; the two calls must stay
		// paired, because unregistering a receiver that was never registered throws.
		registerReceiver(exitReceiver, new IntentFilter(ACTION_TIMEEXIT));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(exitReceiver);
		super.onDestroy();
	}

	/**
	 * Shows the layout below the app's title bar. showTitle shows the bar with its back button,
	 * showRight the right button of the bar.
	 */
	public void setContentView(int layoutId, boolean showTitle, boolean showRight) {
		// Replaces any content set before with the title layout, then inflates the screen's own
		// layout into its content area.
		super.setContentView(R.layout.base_title_layout);
		ViewGroup content = (ViewGroup) findViewById(R.id.base_content);
		getLayoutInflater().inflate(layoutId, content, true);
		findViewById(R.id.title_bar).setVisibility(showTitle ? View.VISIBLE : View.GONE);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle2 = (TextView) findViewById(R.id.tvTitle2);
		tvSave = (TextView) findViewById(R.id.tvSave);
		// ivRight is cast to TextView, so the right button in the title layout must be a TextView.
		ivRight = (TextView) findViewById(R.id.ivRight);
		ivBack = findViewById(R.id.ivBack);
		ivDivider = findViewById(R.id.ivDivider);
		ivRight.setVisibility(showRight ? View.VISIBLE : View.GONE);
		// Both buttons share one listener that tells them apart by comparing the view with ivBack
		// and ivRight.
		ivBack.setOnClickListener(titleBarListener);
		ivRight.setOnClickListener(titleBarListener);
	}

	private final View.OnClickListener titleBarListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == ivBack) {
				onBack();
			} else if (v == ivRight) {
				onRight();
			}
		}
	};

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// setTitle can be called before setContentView has found the title view, so the null check
		// is needed.
		if (tvTitle != null) {
			tvTitle.setText(title);
		}
	}

	protected void onBack() {
		finish();
	}

	protected void onRight() {
	}

	/** The Menu key opens or closes the screen's menu. */
	protected void onMenu() {
		setMenuOpen(!menuOpen);
	}

	protected void setMenuOpen(boolean open) {
		menuOpen = open;
	}

	/** Back on the loading dialog: true when the screen handled it, so the dialog stays. */
	public boolean onLoadingDialogBack() {
		// The default of false lets the loading dialog close itself on Back.
		return false;
	}

	public void showToast(String text) {
		AppUtils.showToast(this, text);
	}

	/** Closes the loading dialog (AppUtils.showLoading / showLoadingDialog). */
	protected void hideToast() {
		AppUtils.dismissLoading(this);
	}

	protected void showSubscribeDialog() {
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The Menu key is handled on key up and consumed there, so it is not passed to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			onMenu();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
