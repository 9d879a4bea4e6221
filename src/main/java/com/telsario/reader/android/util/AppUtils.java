package com.telsario.reader.android.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.telsario.reader.android.activity.BaseActivity;
import com.telsario.reader.yidong.helper.DeviceInfoHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Helpers every screen uses: toasts, the loading dialog, the network state and small app flags. */
public class AppUtils {

	private static final String PREFS = "app";
	private static ProgressDialog loadingDialog;

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Like isNetworkAvailable; with report, a missing network is told to the user. */
	public static boolean isNetworkAvailable(Context context, boolean report) {
		boolean available = isNetworkAvailable(context);
		if (!available && report) {
			showToast(context, "网络不可用，请检查网络设置");
		}
		return available;
	}

	public static boolean isNetworkConnected(Context context, boolean report) {
		return isNetworkAvailable(context, report);
	}

	public static boolean checkNetwork(Activity activity) {
		return isNetworkAvailable(activity, true);
	}

	public static boolean checkNetwork(Activity activity, boolean report) {
		return isNetworkAvailable(activity, report);
	}

	public static String getDeviceInfo(Context context) {
		return DeviceInfoHelper.getDeviceInfo(context);
	}

	/** Shows the app's one loading dialog over the activity; Back on it asks the activity first. */
	public static void showLoading(final Activity activity) {
		showProgress(activity, "加载中...");
	}

	public static void showProgress(Activity activity) {
		showProgress(activity, "加载中...");
	}

	public static void showProgress(final Activity activity, String text) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		dismissProgress();
		loadingDialog = new ProgressDialog(activity);
		loadingDialog.setMessage(text);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					if (!(activity instanceof BaseActivity) || !((BaseActivity) activity).onLoadingDialogBack()) {
						dialog.dismiss();
					}
					return true;
				}
				return false;
			}
		});
		loadingDialog.show();
	}

	public static void showLoadingDialog(Activity activity) {
		showLoading(activity);
	}

	public static void hideLoading(Activity activity) {
		dismissProgress();
	}

	public static void dismissLoading(Activity activity) {
		dismissProgress();
	}

	public static void hideProgress(Activity activity) {
		dismissProgress();
	}

	public static void dismissLoadingDialog(Activity activity) {
		dismissProgress();
	}

	public static void resetLoading() {
		dismissProgress();
	}

	public static void dismissProgress() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				try {
					loadingDialog.dismiss();
				} catch (IllegalArgumentException e) {
					// the activity the dialog belonged to is gone
				}
			}
			loadingDialog = null;
		}
	}

	public static boolean isFirstLaunch(Context context) {
		return prefs(context).getBoolean("first_launch", true);
	}

	public static void setFirstLaunch(Context context, boolean first) {
		prefs(context).edit().putBoolean("first_launch", first).commit();
	}

	public static boolean shouldShowHomeTip(Context context) {
		return prefs(context).getBoolean("home_tip", true);
	}

	public static void setShowHomeTip(Context context, boolean show) {
		prefs(context).edit().putBoolean("home_tip", show).commit();
	}

	@SuppressWarnings("deprecation")
	public static void setViewBackground(Context context, View view, Drawable drawable) {
		view.setBackgroundDrawable(drawable);
	}

	public static void releaseImage(ImageView view) {
		if (view != null) {
			view.setImageDrawable(null);
		}
	}

	/** Lower-case hex MD5 of the bytes. */
	public static String md5(byte[] bytes) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
