/*
 * Static helpers shared by the screens. One static ProgressDialog field holds the single loading
 * dialog: every show variant first closes the old one, and every hide variant goes through
 * dismissProgress. Flags such as first launch, tips, guide and danmu live in the private "app"
 * preferences file, default to true and are committed on write. The rest wraps network checks,
 * carrier codes, ad and book navigation, window setup and small conversions.
 */
package com.telsario.reader.android.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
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

	/**
	 * Name of the one preferences file every flag below reads and writes.
	 */
	private static final String PREFS = "app";
	/**
	 * Static, so only one loading dialog exists at a time across the app; it refers to the
	 * activity it was built with until dismissProgress sets it back to null.
	 */
	private static ProgressDialog loadingDialog;

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and having no active network both count as offline, as
		// does a network that exists but is not yet connected.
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

	/**
	 * isNetworkConnected and both checkNetwork forms are aliases of the reporting check;
	 * checkNetwork(Context) always reports.
	 */
	public static boolean isNetworkConnected(Context context, boolean report) {
		return isNetworkAvailable(context, report);
	}

	public static boolean checkNetwork(Context context) {
		return isNetworkAvailable(context, true);
	}

	public static boolean checkNetwork(Activity activity, boolean report) {
		return isNetworkAvailable(activity, report);
	}

	public static String getDeviceInfo(Context context) {
		return DeviceInfoHelper.getDeviceInfo(context);
	}

	/** Shows the app's one loading dialog over the activity; Back on it asks the activity first. */
	public static void showLoading(final Activity activity) {
		// showLoading, showProgress(Activity) and showLoadingDialog all come here with the same
		// default message.
		showProgress(activity, "加载中...");
	}

	public static void showProgress(Activity activity) {
		showProgress(activity, "加载中...");
	}

	public static void showProgress(final Activity activity, String text) {
		// A null or finishing activity gets no dialog, since a dialog cannot be shown over a
		// closing window.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// Closes any dialog still open, possibly over another activity, so the static field never
		// loses track of a visible dialog.
		dismissProgress();
		loadingDialog = new ProgressDialog(activity);
		loadingDialog.setMessage(text);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the release of Back is handled, and returning true for it keeps the
				// dialog's own cancel handling from also running.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					// If a BaseActivity returns true from onLoadingDialogBack, the dialog stays
					// open; any other activity, or a false answer, dismisses it. The field is not
					// cleared here, so the next dismissProgress finds the dialog no longer showing
					// and only resets the field.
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

	/**
	 * hideLoading and the other hide variants ignore their argument and close whatever dialog is
	 * open, even one shown over another activity.
	 */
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
			// Dismissing a dialog whose window is already detached throws
			// IllegalArgumentException; the field is reset either way.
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
		// Stays true until setFirstLaunch(false) stores otherwise.
		return prefs(context).getBoolean("first_launch", true);
	}

	public static void setFirstLaunch(Context context, boolean first) {
		// commit writes synchronously on the caller's thread and returns only after the value is
		// stored.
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
		// setBackgroundDrawable is the older name of setBackground and is available on every API
		// level.
		view.setBackgroundDrawable(drawable);
	}

	public static void releaseImage(ImageView view) {
		if (view != null) {
			// Drops the view's reference to its drawable so the bitmap can be reclaimed; a null
			// view is ignored.
			view.setImageDrawable(null);
		}
	}

	/** Lower-case hex MD5 of the bytes. */
	public static String md5(byte[] bytes) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns the signed byte into 0..255, so each byte prints as
				// exactly two hex digits; e.g. -1 gives "ff" and 10 gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform is required to provide MD5, so a missing algorithm is rethrown
			// unchecked rather than returned.
			throw new IllegalStateException(e);
		}
	}

	/** An absolute URL for an image or page path of the app's server; absolute URLs pass unchanged. */
	public static String formatUrl(String url) {
		if (url == null || url.length() == 0 || url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		// A leading slash is removed before joining, so "/img/a.png" and "img/a.png" give the same
		// ServerApi.url result.
		return com.telsario.reader.android.net.ServerApi.url(url.startsWith("/") ? url.substring(1) : url);
	}

	/** Counts a user action (event id and its label) in the server's statistics. */
	public static void trackEvent(String eventId, String label) {
		java.util.Map<String, String> params = new java.util.HashMap<String, String>();
		params.put("event", eventId);
		params.put("label", label);
		// With a null listener the statistic is sent once and its reply is ignored.
		com.telsario.reader.android.net.ServerApi.post(com.telsario.reader.android.constants.UrlConstants.STAT_URL, params, null);
	}

	/** Opens the book an ad names (ad type 3) on its detail screen. */
	public static void openAdBook(Context context, com.telsario.reader.android.data.AdInfo ad) {
		com.telsario.reader.android.activity.ProductActivity.launchProduct(context, ad.targetId);
	}

	/**
	 * Opens what an ad names by its type, as the book city's banners do: 0 its web page, 3 the book,
	 * 11 the free area, 12 the monthly package, 13-15 the topic. Other types open nothing.
	 */
	public static void openAd(Context context, com.telsario.reader.android.data.AdInfo ad) {
		// An empty type opens nothing; a type that is not an integer makes parseInt throw
		// NumberFormatException to the caller.
		if (TextUtils.isEmpty(ad.type)) {
			return;
		}
		switch (Integer.parseInt(ad.type.trim())) {
		case 0:
			if (!TextUtils.isEmpty(ad.url)) {
				// A type-0 ad with no URL does nothing; otherwise the URL goes to WebActivity
				// under the extra key "url".
				context.startActivity(new Intent(context, com.telsario.reader.android.activity.WebActivity.class).putExtra("url", ad.url));
			}
			break;
		case 3:
			openAdBook(context, ad);
			break;
		case 11:
			com.telsario.reader.android.activity.FreeActivity.start(context, ad.targetId);
			break;
		case 12:
			com.telsario.reader.android.activity.MonthlyDetailActivity.start(context, ad.targetId);
			break;
		case 13:
		case 14:
		case 15:
			// Types 13 to 15 all open the same topic screen, with null as the third argument.
			com.telsario.reader.android.activity.TopicDetailActivity.start(context, ad.targetId, null);
			break;
		default:
			break;
		}
	}

	/** Opens a book of a list on its detail screen. */
	public static void openBook(Context context, com.telsario.reader.android.data.BookInfo book) {
		com.telsario.reader.android.activity.ProductActivity.launchProduct(context, book.bookId);
	}

	/** A reader screen: full screen, kept on while reading. */
	public static void initWindow(Activity activity) {
		// setFlags with the same value as its mask turns FULLSCREEN on and leaves the other flags
		// alone; KEEP_SCREEN_ON is added separately so the display stays on while the window is
		// visible.
		activity.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/** The clock of the readers' status bar, e.g. "09:41". */
	public static String getCurrentTime() {
		// A new formatter is built on each call, so concurrent callers share no SimpleDateFormat
		// state; HH gives 24-hour time.
		return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(new java.util.Date());
	}

	/** Whether a reader shows its first-open guide; true until setShowGuide(false). */
	public static boolean shouldShowGuide(Context context) {
		return prefs(context).getBoolean("reader_guide", true);
	}

	public static void setShowGuide(Context context, boolean show) {
		prefs(context).edit().putBoolean("reader_guide", show).commit();
	}

	/** The system screen brightness as a window brightness, 0..1. */
	public static float getSystemBrightness(Activity activity) {
		// Divides the system setting by 255, using 255 (1.0) when the setting cannot be read; e.g.
		// 128 gives about 0.502.
		int value = android.provider.Settings.System.getInt(activity.getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS, 255);
		return value / 255f;
	}

	/**
	 * Weak references let finished activities be collected; stale entries are pruned only when
	 * registerActivity runs.
	 */
	private static final java.util.List<java.lang.ref.WeakReference<Activity>> openActivities =
			new java.util.ArrayList<java.lang.ref.WeakReference<Activity>>();

	/** Keeps a weak list of the reader screens that are open. */
	public static void registerActivity(Activity activity) {
		for (java.util.Iterator<java.lang.ref.WeakReference<Activity>> it = openActivities.iterator(); it.hasNext();) {
			Activity a = it.next().get();
			// Entries whose activity was collected or is finishing are removed before the new one
			// is added, so after each call the list holds only live screens.
			if (a == null || a.isFinishing()) {
				it.remove();
			}
		}
		openActivities.add(new java.lang.ref.WeakReference<Activity>(activity));
	}

	/** The readers' settings (font, colour scheme, spacing, brightness, buy mode ...). */
	public static com.telsario.reader.android.data.ReadSettings getReadSettings(Context context) {
		return com.telsario.reader.android.data.ReadSettings.load(context);
	}

	/** The app's config last loaded from the server. */
	public static ServerConfig getConfig(Context context) {
		// Wraps the config that ConfigLoader returns in a new ServerConfig object on every call.
		return new ServerConfig(ConfigLoader.getConfig(context));
	}

	public static void saveReadSettings(Context context, com.telsario.reader.android.data.ReadSettings settings) {
		settings.save(context);
	}

	/** The SMS recharge's operator type: "0" China Mobile (its SMS channel), "1" China Unicom, "2" China Telecom, "" other. */
	public static String toOperatorType(String operator) {
		String carrier = convertOperator(operator);
		// Maps the carrier code to the recharge's codes: "1" to "0", "3" to "1", "0" to "", and
		// "2" passes through unchanged; e.g. "46001" gives carrier "3" and type "1".
		return carrier.equals("1") ? "0" : carrier.equals("3") ? "1" : carrier.equals("0") ? "" : carrier;
	}

	/** Whether the readers show chapter comments (the danmu strip); on until the user turns it off. */
	public static boolean isDanmuEnabled(Context context) {
		return prefs(context).getBoolean("danmu", true);
	}

	public static void setDanmuEnabled(Context context, boolean enabled) {
		prefs(context).edit().putBoolean("danmu", enabled).commit();
	}

	/** The logged-in user's token, "" when nobody is logged in. */
	public static String getUserToken(Context context) {
		return com.telsario.reader.android.ReaderApplication.getUserAccount().getToken();
	}

	/** Shows the placeholder in an image view until its picture has loaded. */
	public static void loadImage(Context context, ImageView view, Drawable placeholder) {
		// The placeholder goes only into a view with no drawable, so a view already showing a
		// picture keeps it.
		if (view != null && view.getDrawable() == null) {
			view.setImageDrawable(placeholder);
		}
	}

	public static void hideSoftInput(Activity activity, android.widget.EditText editText) {
		android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Uses the edit text's window token, so the field must be attached to a window for the
			// keyboard to close.
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * Where chapters from..to (1-based sorts) lie in a list paged by pageSize: {first page, place
	 * in it, last page, place in it}, places 1-based; 5..24 in pages of 20 give {1, 5, 2, 4}.
	 */
	public static int[] getPageRange(int pageSize, long from, long to) {
		// Integer division gives the page and the remainder gives the place: from 5 with pageSize
		// 20 gives 4/20+1 = 1 and 4%20+1 = 5, and to 24 gives 23/20+1 = 2 and 23%20+1 = 4. A from
		// or to of 0 gives page 1 with place 0, because Java's division truncates toward zero and
		// % keeps the sign. A pageSize of 0 throws ArithmeticException.
		return new int[] { (int) ((from - 1) / pageSize + 1), (int) ((from - 1) % pageSize + 1),
				(int) ((to - 1) / pageSize + 1), (int) ((to - 1) % pageSize + 1) };
	}

	static SharedPreferences prefs(Context context) {
		// MODE_PRIVATE keeps the file readable by this app alone.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Opens the online reader on a book at a chapter; the tag tells the reader where it was opened from. */
	public static void openReader(Context context, int chapterIndex, String bookId, String tag) {
		com.telsario.reader.android.activity.NovelReadOnlineActivity.start(context, chapterIndex, bookId, tag);
	}

	/** The SIM's operator code (MCC+MNC, e.g. "46003"), "" without a SIM. */
	public static String getNetworkOperator(Context context) {
		android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getSimOperator can give null when no SIM is ready; null becomes "" so callers can
		// compare without a null check.
		String operator = tm == null ? null : tm.getSimOperator();
		return operator == null ? "" : operator;
	}

	/** The carrier of an operator code: "1" China Mobile, "2" China Telecom, "3" China Unicom, "0" other. */
	public static String convertOperator(String operator) {
		// Codes are matched exactly; any code not listed, including "", maps to "0".
		if ("46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator)) {
			return "1";
		} else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
			return "2";
		} else if ("46001".equals(operator) || "46006".equals(operator)) {
			return "3";
		}
		return "0";
	}

	/** A detail screen: keeps the session's screen width (popups are sized by it) up to date. */
	public static void setupWindow(Activity activity) {
		// Unlike AppInitializer.init, this refreshes only the width, so a rotated or resized
		// window is picked up whenever a detail screen opens.
		com.telsario.reader.android.data.ReaderSession.getInstance().screenWidth = activity.getResources()
				.getDisplayMetrics().widthPixels;
	}
}
