/*
 * Hosts the app's home screen: HomeTabFragment in a container, a right-hand sliding menu, a
 * one-time tip overlay and an exit dialog. onCreate checks external storage, registers a
 * push-callback receiver and a download-complete receiver, enables the push agent, shows the
 * fragment and requests initial data. Each onResume turns a pending deep link from
 * config.AppConfig into ReaderSession's jumpType and jumpValue, and handleJump opens the matching
 * screen and then clears them. Helper methods download streams into external-storage folders and
 * prune stale files. onDestroy unregisters both receivers and ends the process.
 */
package com.telsario.reader.android.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.AdInfo;
import com.telsario.reader.android.data.ReaderSession;
import com.telsario.reader.android.fragment.AppConfig;
import com.telsario.reader.android.fragment.HomeTabFragment;
import com.telsario.reader.android.fragment.ReaderHelper;
import com.telsario.reader.android.net.api.DataRequest;
import com.telsario.reader.android.net.api.StatisticsManager;
import com.telsario.reader.android.shopping.YiYuanShoppingActivity;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.widget.MyRightViewGroup;
import com.telsario.reader.android.widget.SildingRightLayout;
import com.telsario.reader.yidong.ContentInfoActivity;
import com.telsario.reader.yidong.helper.DeviceInfoHelper;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

	public static String recordLoginTag = "RecordLogin";
	/**
	 * Set true in onCreate and false in onDestroy.
	 */
	public static boolean isRunning = false;
	/**
	 * Both paths end in "/" because fileExists and deleteStaleFiles join the folder and the file
	 * name with plain string concatenation.
	 */
	static final String guideDir = Environment
			.getExternalStorageDirectory() + "/Reader/guide/";
	// 下载文件存放目录
	static final String loadDir = Environment
			.getExternalStorageDirectory() + "/Reader/load/";

	public SildingRightLayout slidingLayout;
	private Dialog exitDialog;
	private RelativeLayout tipLayout;
	private MyRightViewGroup rightView;
	private FragmentManager fragmentManager;
	private UmengCallbackReceiver umengReceiver;
	/**
	 * Given to pushAgent.enable in onCreate.
	 */
	public IUmengRegisterCallback registerCallback = new UmengRegisterListener(
			this);
	public IUmengUnregisterCallback unregisterCallback = new UmengUnregisterListener(
			this);
	int counter = 0;
	List pendingFiles = new ArrayList();
	List pendingUrls = new ArrayList();
	/**
	 * Registered for DOWNLOAD_COMPLETE in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);
	List booksList = null;
	List classList = null;
	SharedPreferences guidePrefs = null;
	List cacheList = null;
	List keepList = null;
	private SharedPreferences prefs = null;
	private Thread downloadThread = null;
	boolean downloadStarted = false;

	// 根据推送类型跳转
	private void handleJump(int type, String value) {
		// A type with no case, such as 0, does nothing. Any exception inside a case, such as trim
		// on a null value, is logged and swallowed. For example, type 3 with value " 123 " opens
		// product "123" and records a "Product" event with "123".
		try {
			switch (type) { // 根据跳转类型分别操作
			case 1:// 去首页
				AppConfig.launch(this);
				StatisticsManager
						.getInstance()
						.recordEvent("80",
								"友盟",
								"getui",
								"从"
										+ "友盟"
										+ "推送进入首页书架",
								"0", 0, "home", type + "", this);
				break;
			case 2:// 去首页热门
				ReaderHelper.launch(this);
				StatisticsManager.getInstance().recordEvent("80", "友盟", "getui",
						"从" + "友盟" + "推送进入首页热门",
						"0", 0, "Onlinebook", type + "",
						this);
				break;
			case 3:// 去小说
				// A blank or whitespace-only value skips both the launch and the event.
				if (!value.trim().equals("")) {
					 ProductActivity.launchProduct(this, value.trim());
					StatisticsManager.getInstance().recordEvent("80", "友盟", "getui",
							"从" + "友盟" + "推送进入小说",
							"0", 0, "Product", value.trim(),
							this);
				}
				break;
			case 4:// 去包月列表
				MonthlyActivity.start(this);
				StatisticsManager.getInstance().recordEvent("80", "友盟", "getui",
						"从" + "友盟" + "推送进入包月列表",
						"0", 0, "Monthly", value.trim(),
						this);
				break;
			case 5:// 去包月包
				if (!value.trim().equals("")) {
					// 非空，跳包月包详情
					MonthlyDetailActivity.start(this,
							ReaderSession.getInstance().jumpValue.trim());
					StatisticsManager.getInstance().recordEvent("80", "友盟", "getui",
							"从" + "友盟" + "推送进入包月包",
							"0", 0, "MonthlyDetail", value.trim(),
							this);
				}
				break;
			case 6:// 去专题列表
				TopicActivity.start(this);
				StatisticsManager.getInstance()
						.recordEvent("80",
								"友盟",
								"getui",
								"从" + "友盟"
										+ "推送进入专题列表",
								"0", 0, "Topic", type + "",
								this);
				break;
			case 7:// 去专题包
				if (!value.trim().equals("")) {
					// 非空，跳专题包详情
					TopicDetailActivity.start(this,
							value.trim(), "强烈推荐专题");
					StatisticsManager.getInstance().recordEvent("80", "友盟", "getui",
							"从" + "友盟" + "推送进入专题详情",
							"0", 0, "TopicDetail", value.trim(),
							this);
				}
				break;
			case 8:// 去限免包
				if (!value.trim().equals("")) {
					// 非空，跳限免包详情
					FreeActivity.start(this,
							value.trim());
					StatisticsManager.getInstance().recordEvent("80", "友盟", "getui",
							"从" + "友盟" + "推送进入限免",
							"0", 0, "Free", value.trim(),
							this);
				}
				break;
			case 9:// 去分类包
				if (!value.trim().equals("")) {
					// 非空，跳分类包详情
					ClassDetailActivity.start(this,value.trim(),"推荐作品集合");
					StatisticsManager.getInstance().recordEvent("80", "友盟", "getui",
							"从" + "友盟" + "推送进入分类小说",
							"0", 0, "ClassDetail", value.trim(),
							this);
				}
				break;
			case 10:// 消息中心
				MsgActivity.start(this);
				StatisticsManager.getInstance()
						.recordEvent("80",
								"友盟",
								"getui",
								"从" + "友盟" + "推送进入消息中心",
								"0", 0, "Msg", type + "", this);
				break;
			case 12:// 登陆
				// Opens the login screen only when no user is logged in; otherwise the push is
				// dropped.
				if (!ReaderApplication.isLoggedIn()) {
					ChangeLoginActivity.start(this);
					StatisticsManager.getInstance()
							.recordEvent("80",
									"友盟",
									"getui",
									"从" + "友盟"
											+ "推送进入登陆",
									"0", 0, "ChangeLogin",
									type + "", this);
				}
				break;
			case 13:// 一元夺宝
				YiYuanShoppingActivity.launch(this.mActivity);
				StatisticsManager.getInstance()
						.recordEvent("80",
								"友盟",
								"getui",
								"从" + "友盟"
										+ "推送进入一元夺宝",
								"0", 0, "YiYuanShopping",
								type + "", this);
				break;
			case 14:// 今日热点
				// Unlike the other cases, this opens no screen directly; it starts an async
				// request whose reply goes to HotNewsCallback.
				loadHotNews();
				StatisticsManager.getInstance()
						.recordEvent("80",
								"友盟",
								"getui",
								"从" + "友盟"
										+ "推送进入今日热点",
								"0", 0, "HotNews",
								type + "", this);
				break;
			case 15:// 移动书籍详情页
				ContentInfoActivity.startWithFid(mActivity,value.trim());
				StatisticsManager.getInstance()
						.recordEvent("80",
								"友盟",
								"getui",
								"从" + "友盟"
										+ "推送进入移动书籍详情",
								"0", 0, "ContentInfo",
								value.trim(), this);
				break;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			Log.e("DAI", "个推跳转出错");
		}
		// Always runs, even after an exception, so a pending jump fires at most once and later
		// resumes see type 0.
		ReaderSession.getInstance().jumpType = 0;
		ReaderSession.getInstance().jumpValue = "";
	}

	public static void launch(Context context) {
		context.startActivity(new Intent(context, HomeActivity.class));
	}

	public static void launchWithData(Context context, AdInfo info) {
		Intent intent = new Intent(context, HomeActivity.class);
		// The ad info travels through a static field on fragment.AppConfig, not through the
		// Intent. That class is separate from config.AppConfig, which onResume reads.
		AppConfig.adInfo = info;
		context.startActivity(intent);
	}

	public MyRightViewGroup getRightView() {
		return rightView;
	}

	private void loadHotNews() {
		DataRequest req = new DataRequest();
		req.request(DeviceInfoHelper.getDeviceInfo(mActivity) ,UrlConstants.HOT_NEWS_URL, new HotNewsCallback(this), mActivity);
	}

	private void showExitDialog() {
		View dialogView = this.getLayoutInflater().inflate(R.layout.modal_with_title,
				null);
		Button okButton = (Button) dialogView.findViewById(R.id.closeSoftware);
		okButton.setOnClickListener(this);
		Button cancelButton = (Button) dialogView.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		exitDialog = new Dialog(this, R.style.live_dialog);
		exitDialog.setContentView(dialogView);
		exitDialog.show();
	}

	/**
	 * ****加载数据
	 */

	private void loadInitialData() {
		DataRequest req = new DataRequest();
		req.request(DeviceInfoHelper.getDeviceInfo(mActivity) ,UrlConstants.INIT_DATA_URL, new InitDataCallback(this), mActivity);
	}
	
	/**
	 * Returns null for any status other than 200, so callers must check before reading. Only a
	 * 10-second connect timeout is set.
	 */
	protected InputStream openUrlStream(String url) throws IOException {
		URL address = null;
		HttpURLConnection conn = null;
		InputStream stream = null;
		address = new URL(url);
		conn = (HttpURLConnection) address.openConnection();
		conn.setConnectTimeout(10000);
		conn.setRequestMethod("GET");
		int code = conn.getResponseCode();
		if (code == 200) {
			stream = conn.getInputStream();
		}
		return stream;
	}

	/**
	 * Does nothing when the folder cannot be made. Otherwise createNewFile is harmless if the file
	 * exists, because FileOutputStream truncates it. The copy runs in 1024-byte chunks until read
	 * returns -1, and the finally block closes both streams even when a read or write fails.
	 */
	protected void saveStream(InputStream stream, String dir, String filename)
			throws IOException {
		if (ensureDirectory(dir)) {
			File file = new File(dir, filename.trim());
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			try {
				byte[] buf = new byte[1024];
				while (true) {
					int len = stream.read(buf);
					if (len == -1)
						break;
					fos.write(buf, 0, len);
				}
			} finally {
				fos.close();
				stream.close();
			}
		}
	}

	public void checkSdCard() {
		String state = Environment.getExternalStorageState();
		// Any state other than mounted, including read-only, counts as unavailable: the user sees
		// a toast, the exit action is broadcast and the activity finishes.
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			Toast toast = Toast.makeText(this, "SD卡被占用，软件即将退出", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			sendBroadcast(new Intent("com.telsario.reader.android.ACTION_TIMEEXIT"));
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1009 with a true "success" extra is forwarded. The fragment is found by the
		// "HomeFragment" tag that showFragment assigns.
		if (requestCode == 1009) {
			if (data != null
					&& data.getBooleanExtra("success",
							false)) {
				// 此时已经是成功的
				HomeTabFragment tabFragment = (HomeTabFragment) getSupportFragmentManager()
						.findFragmentByTag("HomeFragment");
				if (tabFragment != null) {
					tabFragment.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home, false,
				false);
		checkSdCard();
		isRunning = true;
		guidePrefs = mActivity.getSharedPreferences("guide", 0);
		umengReceiver = new UmengCallbackReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("callback_umeng_action");
		registerReceiver(umengReceiver, filter);
		tipLayout = (RelativeLayout) findViewById(R.id.app_tip_layout);
		tipLayout.setOnClickListener(this);
		// The tip shows once: the flag is cleared as soon as it is displayed, so later launches
		// hide it.
		if (AppUtils.shouldShowHomeTip(this)) {
			tipLayout.setVisibility(View.VISIBLE);
			// 已经显示说明已经显示过提示了
			AppUtils.setShowHomeTip(this, false);
		} else {
			tipLayout.setVisibility(View.GONE);
		}
		slidingLayout = (SildingRightLayout) findViewById(R.id.home_sliding_layout);
		slidingLayout
				.setOnSildingFinishListener(new RightSlideFinishListener(this));
		rightView = (MyRightViewGroup) findViewById(R.id.right_view);
		rightView.setOnSildingRightListener(new RightSlideListener(this));
		fragmentManager = getSupportFragmentManager();
		registerReceiver(downloadReceiver, new IntentFilter(
				"android.intent.action.DOWNLOAD_COMPLETE"));
		HomeTabFragment firstFragment = new HomeTabFragment();
		PushAgent pushAgent = PushAgent
				.getInstance(this);
		// Registration results arrive through registerCallback; the broadcast receiver registered
		// above listens for the "callback_umeng_action" intents.
		pushAgent.enable(registerCallback);
		// The fragment is placed before initial data is requested.
		showFragment(firstFragment);
		loadInitialData();
	}

	private void showFragment(Fragment fragment) {
		// replace removes any fragment already in the container, so the tag always points at the
		// current one.
		getSupportFragmentManager().beginTransaction().replace(R.id.replace_container, fragment, "HomeFragment")
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isRunning = false;
		unregisterReceiver(downloadReceiver);
		unregisterReceiver(umengReceiver);
		// Kills the whole process once this activity is destroyed, so static state such as
		// isRunning and the session fields is lost with it.
		System.exit(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first dismisses any loading dialog. An open sliding menu is closed and its
		// background made transparent; otherwise the exit dialog is shown unless it is already up.
		// It returns true, so the system never finishes the activity on back; other keys go to
		// super.
		boolean status = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtils.dismissLoadingDialog(mActivity);
			
			if (slidingLayout != null && !slidingLayout.isClosed) {
				slidingLayout.close();
				slidingLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
			} else if (exitDialog == null || !exitDialog.isShowing()) {
				showExitDialog();
			}
		} else {
			status = super.onKeyDown(keyCode, event);
		}
		return status;
	}

	@Override
	public boolean onLoadingDialogBack() {
		// Returns true only when it closed an open sliding menu, telling the caller the back press
		// was used.
		boolean handled = false;
		if (slidingLayout != null && !slidingLayout.isClosed) {
			slidingLayout.close();
			slidingLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
			handled = true;
		}
		return handled;
	}

	@Override
	protected void onMenu() {
		if (tipLayout.getVisibility() == View.VISIBLE) {
			// 显示中，需要去掉
			tipLayout.setVisibility(View.GONE);
		}
		super.onMenu();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	public void onSearch(View v) {
		// Without a network connection the tap does nothing.
		if (AppUtils.isNetworkAvailable(this)) {
			Intent intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * Collects the regular files in dir whose names are not in keep, then deletes them; subfolders
	 * and a missing folder are left alone. For example, keep ["a.png"] with a.png and b.png
	 * present deletes only b.png.
	 */
	void deleteStaleFiles(String dir, List keep) {
		File folder = new File(dir);
		List deleteList = new ArrayList();
		if (folder.exists() && folder.isDirectory()) {
			// 文件夹存在
			File[] files = folder.listFiles();
			for (File child : files) {
				if (child.isFile() && !keep.contains(child.getName())) {
					deleteList.add(child.getName());
				}
			}
		}
		if (deleteList != null && !deleteList.isEmpty()) {
			Iterator iter = deleteList.iterator();
			while (iter.hasNext()) {
				// dir must end with "/", since the path is built by concatenation; the guideDir
				// and loadDir constants do.
				File f = new File(dir + (String) iter.next());
				f.delete();
			}
		}
	}
	
	void startDownloadThread(String dir, List files, List urls) {
		// The thread is kept in downloadThread.
		downloadThread = new DownloadThread(HomeActivity.this, dir, files, urls);
		downloadThread.start();
	}
	
	boolean fileExists(String dir, String file) {
		File target = new File(dir + file);
		return target.exists();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// "RecommendBookfragment" checks the classic tab and "BooksFragment" checks the books tab;
		// any other value, or none, leaves the tabs as they are.
		String show = intent.getStringExtra("showfragment");
		if ("RecommendBookfragment".equals(show)) {
			RadioButton classicTab = (RadioButton) findViewById(R.id.tab_classic);
			classicTab.setChecked(true);
		} else if ("BooksFragment".equals(show)) {
			RadioButton booksTab = (RadioButton) findViewById(R.id.tab_books);
			booksTab.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closeSoftware:
			// Dismisses the dialog, then broadcasts the same exit action that checkSdCard uses;
			// this only happens while the dialog is showing.
			if (exitDialog != null && exitDialog.isShowing()) {
				exitDialog.dismiss();
				sendBroadcast(new Intent("com.telsario.reader.android.ACTION_TIMEEXIT"));
			}
			break;
		case R.id.cancel:
			if (exitDialog != null && exitDialog.isShowing()) {
				exitDialog.dismiss();
			}
			break;
		case R.id.app_tip_layout:
			if (tipLayout.getVisibility() == View.VISIBLE) {
				// 显示中，需要去掉
				tipLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	private boolean ensureDirectory(String path) {
		File dir = new File(path);
		if (dir.exists() && dir.isDirectory())
			return true;
		else {
			// mkdirs also creates a missing "/Reader". A regular file at the path returns false.
			return dir.mkdirs();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The refresh is posted 1000 ms ahead, before the pending jump is handled.
		new Handler().postDelayed(new RefreshTask(this), 1000);
		// A deep link LoadingActivity stored becomes the pending jump.
		if (com.telsario.reader.android.config.AppConfig.jumpAction != null) {
			try {
				// Trims and parses the stored type, so " 3 " gives 3. A non-numeric value is
				// logged and leaves the session's pending jump unchanged.
				ReaderSession.getInstance().jumpType = Integer.parseInt(com.telsario.reader.android.config.AppConfig.jumpAction.trim());
				ReaderSession.getInstance().jumpValue = com.telsario.reader.android.config.AppConfig.jumpId == null ? "" : com.telsario.reader.android.config.AppConfig.jumpId;
			} catch (NumberFormatException e) {
				Log.e("DAI", "深度链接类型错误");
			}
			// Both static fields are cleared even after a parse failure, so a deep link is used
			// only once.
			com.telsario.reader.android.config.AppConfig.jumpAction = null;
			com.telsario.reader.android.config.AppConfig.jumpId = null;
		}
		// 应用每次先判断个推
		handleJump(ReaderSession.getInstance().jumpType, ReaderSession.getInstance().jumpValue);
		super.onResume();
	}

	@Override
	protected void setMenuOpen(boolean open) {
		// The menu state is mirrored onto slidingLayout, which must already be set up by onCreate.
		super.setMenuOpen(open);
		if (open) {
			slidingLayout.open();
		} else {
			slidingLayout.close();
		}
	}

}
