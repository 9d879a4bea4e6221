/*
 * Runs the splash screen and, on first launch, a swipeable guide. onCreate records any deep-link
 * action and id in AppConfig, opens the "guide" preferences, plays a fade transition and posts
 * HomeRunnable after one second. checkGuide either goes straight to enterHome or builds guide
 * pages from stored AdInfo entries and image files. The step counter makes enterHome act only on
 * its second call unless step is already 1. loadConfig and retryOnFailure together allow at most
 * three config loads before the screen closes.
 */
package com.telsario.reader.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import biz.source_code.base64Coder.Base64Coder;
import com.telsario.reader.android.R;
import com.telsario.reader.android.config.AppConfig;
import com.telsario.reader.android.data.AdInfo;
import com.telsario.reader.android.net.request.SmsCodeRequest;
import com.telsario.reader.android.util.AppInitializer;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.util.ConfigLoader;
import com.telsario.reader.android.util.StringUtils;
import com.umeng.message.PushAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("NewApi") public class LoadingActivity extends BaseActivity {

	Activity activity;
	ViewPager viewPager;
	ImageView skipImage;
	
	List<ImageView> guideViews = new ArrayList<ImageView>();
	/**
	 * step gates enterHome: at 0 a call only raises it to 1, and at 1 or more a call launches
	 * home.
	 */
	int step = 0, resumeCount = 0;
	
	/**
	 * Assigned in onCreate; while it is null, loadGuidePages builds nothing and the guide is
	 * skipped.
	 */
	private SharedPreferences guidePrefs = null;
	/**
	 * Stays null until loadGuidePages runs; the bitmaps it holds back the guide views and are
	 * recycled in onDestroy.
	 */
	private List<Bitmap> guideBitmaps = null;
	List<AdInfo> guideInfos = new ArrayList<AdInfo>();
	
	android.support.v4.view.PagerAdapter pagerAdapter = new GuidePagerAdapter(this);
	
	/** 检查配置数据失败的次数 */
	int failCount = 0;
	
	protected PushAgent pushAgent;
	
	/**
	 * finish removes the splash, so back from home does not return here.
	 */
	void jumpToHome(final AdInfo info) {
		HomeActivity.launchWithData(activity, info);
		
		finish();
	}

	/**
	 * A blank URL does nothing. The download is queued only if the target directory exists or can
	 * be created, and otherwise the call is silently dropped.
	 */
	@SuppressLint("NewApi") private void downloadApk(String url) {
		if (StringUtils.isBlank(url)) {
			return;
		}

		final DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);

		// 设置允许使用的网络类型，这里是移动网络和wifi都可以
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);
		// 设置漫游状态下是否可以下载
		request.setAllowedOverRoaming(false);
		request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(true);
		

		if(ensureDirectory("/Reader/Download_APK/")) {
			Log.e("LOADING", "目录存在");
			// This path uses the same directory and app-name file name as the destination set
			// below, so the delete removes the file the new download would land on.
			File file = new File(Environment.getExternalStoragePublicDirectory("/Reader/Download_APK") + "/" + this.getString(R.string.app_name) +".apk");
			if(file.exists()) {//如果存在 则删除,不然覆盖不了
				file.delete();
			}
			request.setDestinationInExternalPublicDir("/Reader/Download_APK/", this.getString(R.string.app_name) +".apk");
			request.setTitle(this.getString(R.string.app_name));
			// 把任务加入队列轮询处理
			dm.enqueue(request);
		}
	}
	
	/**
	 * Only an ACTION_VIEW intent with a data URI counts. For a URI ending in ?action=book&id=12,
	 * jumpAction becomes "book" and jumpId "12". If action is missing or blank, neither field is
	 * changed, so an id given alone is ignored.
	 */
	private void parseIntentData() {
		final Intent intent = getIntent();
		if(intent != null) {
			final String action = intent.getAction();
			if(Intent.ACTION_VIEW.equals(action)) {
				final Uri uri = intent.getData();
				if(uri != null) {
					String jumpAction = uri.getQueryParameter("action");
					String jumpId = uri.getQueryParameter("id");
					if(StringUtils.hasText(jumpAction)) {
						AppConfig.jumpAction = jumpAction;
						AppConfig.jumpId = jumpId;
					}
				}
			}
		}
	}

	/**
	 * Returns true for an existing directory, otherwise the result of mkdirs, which is false if a
	 * plain file already holds that path.
	 */
	private boolean ensureDirectory(String dir) {
		File file = Environment.getExternalStoragePublicDirectory(dir);
		if(!file.exists() || !file.isDirectory()) {
			return file.mkdirs();
		}else {
			return true;
		}
	}
	
	/**
	 * The transition must be set right after the activity starts to apply to its entrance. Home is
	 * reached only through HomeRunnable, one second later.
	 */
	private void startWithAnimation() {
		overridePendingTransition(R.anim.fade, R.anim.hold);
		
		Handler handler = new Handler();
		handler.postDelayed(new HomeRunnable(this), 1000);
	}
	
	/**
	 * The same phone number fills several request slots. The network flag is read at call time.
	 */
	final void submitPhone(String phone) {
		new SmsCodeRequest().send("", "phone", phone, phone, "", "", phone, new PhoneSubmitCallback(this), AppUtils.isNetworkAvailable(activity));
	}
	
	/**
	 * Three outcomes: not a first launch, or a first launch with no readable guide pages, both go
	 * straight home; otherwise the guide pager is shown and the first-launch flag is cleared.
	 */
	final void checkGuide() {
		if(!AppUtils.isFirstLaunch(activity)) {
			step = 1;
			enterHome();
		}else {
			loadGuidePages();
			
			// The first-launch flag is cleared only in the branch below, so a launch that finds no
			// guide images tries again next time.
			if(guideBitmaps == null || guideBitmaps.isEmpty()) {
				step = 1;
				enterHome();
			}else {
				AppUtils.setFirstLaunch(activity, false);
				
				// step is set to 1 so the next enterHome call, made after the guide, launches home
				// at once.
				step = 1;
				viewPager.setVisibility(View.VISIBLE);
				findViewById(R.id.splash_image).setVisibility(View.GONE);
				
				viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
				// The listener is set before the adapter.
				viewPager.setAdapter(pagerAdapter);
				viewPager.setOnTouchListener(new GuideTouchListener(this));
			}
		}
	}

	/**
	 * Each preference key names an image file under Reader/guide on external storage, and its
	 * value is a Base64-encoded serialized AdInfo. An entry that fails to decode, deserialize or
	 * read is logged and skipped, and one whose image does not decode is dropped. guideViews,
	 * guideBitmaps and guideInfos are filled together, so one index refers to the same page in all
	 * three. Page order follows the key set of getAll.
	 */
	private void loadGuidePages() {
		if(guidePrefs != null) {
			final Map<String, ?> map = guidePrefs.getAll();
			if(map != null) {
				Set<String> keys = map.keySet();
				guideBitmaps = new ArrayList<Bitmap>();
				for(String key : keys) {
					byte[] base64 = Base64Coder.decode(guidePrefs.getString(key, ""));
					ByteArrayInputStream bais = new ByteArrayInputStream(base64);
					ObjectInputStream ois;
					try {
						ois = new ObjectInputStream(bais);
						AdInfo adInfo = (AdInfo) ois.readObject();
						// The image is read only after its AdInfo deserializes, so an entry with a
						// bad value never opens its file.
						FileInputStream fis = new FileInputStream(Environment.getExternalStorageDirectory()+"/Reader/guide/"+key);
						Bitmap bitmap = BitmapFactory.decodeStream(fis);
						fis.close();
						if(bitmap != null) {
							ImageView view = new ImageView(activity);
							view.setTag(adInfo);
							AppUtils.setViewBackground(activity, view, new BitmapDrawable(bitmap));
							guideViews.add(view);
							guideBitmaps.add(bitmap);
							guideInfos.add(adInfo);
						}
					}catch (StreamCorruptedException e) {
						e.printStackTrace();
					}catch (IOException e) {
						e.printStackTrace();
					}catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	final void loadConfig() {
		ConfigLoader.load(activity, new ConfigCallback(this));
	}
	
	/**
	 * With the network up, each failure raises failCount: 0→1 retries, 1→2 retries, 2→3 shows the
	 * toast and closes. Without the network, it closes at once.
	 */
	final void retryOnFailure() {
		if(AppUtils.isNetworkAvailable(activity)) {
			Log.e("LOADING", "checkFailedCount:"+failCount);
			failCount++;
			if(failCount < 3) {
				loadConfig();
			}else {
				AppUtils.showToast(this, "网络不稳定，请重试");
				finish();
			}
		}else {
			AppUtils.showToast(this, "网络不稳定，请重试");
			finish();
		}
	}
	
	/**
	 * At step 0 the call only counts, so two calls are needed, for example two tasks that must
	 * both finish. At step 1 or more it launches home and posts EnterHomeRunnable to run one
	 * second later.
	 */
	public void enterHome() {
		if(step >= 1) {
			Handler handler = new Handler();
			handler.postDelayed(new EnterHomeRunnable(this), 1000);
			
			HomeActivity.launch(this);
		}else {
			step ++;
		}
	}
	
	/**
	 * parseIntentData runs before the delayed home task so AppConfig holds the deep link by then.
	 * guidePrefs is set before that task too, for the same reason.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		pushAgent = PushAgent.getInstance(activity);
		pushAgent.enable();
		pushAgent.onAppStart();
		setContentView(R.layout.activity_loading);
		
		AppInitializer.init(activity);
		parseIntentData();

		guidePrefs = activity.getSharedPreferences("guide", Context.MODE_PRIVATE);
		
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		skipImage = (ImageView) findViewById(R.id.skip);
		
		startWithAnimation();
		
		findViewById(R.id.skip).setOnClickListener(new SkipClickListener(this));
	}
	
	/**
	 * The bitmaps back the guide views' backgrounds, so they are recycled only when the screen is
	 * destroyed. Already recycled or null entries are skipped.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
		
		if(guideBitmaps != null && !guideBitmaps.isEmpty()) {
			for(Bitmap bitmap : guideBitmaps) {
				if(bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
		
		AppUtils.releaseImage(skipImage);
	}
	
	/**
	 * Back is consumed, so the user cannot leave the splash with it.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override protected void onResume() {
		super.onResume();
	}
}
