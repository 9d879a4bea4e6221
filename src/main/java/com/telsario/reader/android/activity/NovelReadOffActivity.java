/*
 * Runs the offline reader for a downloaded novel. It looks up the stored chapter record, reads the
 * chapter-name and chapter-offset files it points to, opens the book text in a PageFactory and
 * shows each page as a ReadTextView inside a ViewPager. Opening goes onCreate, then initData, then
 * either a background NovelReadLoadTask or a queued MSG_LOAD_COMPLETE, whose handler case runs
 * initReadView to restore the saved chapter and page and build the pages. The handler also carries
 * line-spacing changes and page rebuilds, and ReaderSession holds it while the screen lives. The
 * reading position is written through BookmarkManager when a swipe settles, on the back key and in
 * onDestroy.
 */
package com.telsario.reader.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.adapter.BookmarkAdapter;
import com.telsario.reader.android.adapter.PageAdapter;
import com.telsario.reader.android.adapter.TextListAdapter;
import com.telsario.reader.android.broadcast.BatteryReceiver;
import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.data.BookDigest;
import com.telsario.reader.android.data.BookItem;
import com.telsario.reader.android.data.ChapterDetail;
import com.telsario.reader.android.data.ReadSettings;
import com.telsario.reader.android.data.ReaderSession;
import com.telsario.reader.android.data.ReaderSettings;
import com.telsario.reader.android.data.ScreenConfig;
import com.telsario.reader.android.data.UserAccount;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.util.BrightnessUtils;
import com.telsario.reader.android.util.StringUtils;
import com.telsario.reader.android.widget.PageFactory;
import com.telsario.reader.android.widget.PageListener;
import com.telsario.reader.android.widget.ReadTextView;
import com.telsario.reader.android.window.ChapterEventListener;
import com.telsario.reader.android.window.ReadWindow;
import com.telsario.reader.android.window.ReaderMenuListener;
import com.telsario.reader.android.window.ReaderSettingsPopup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.util.EncodingUtils;

@SuppressLint("NewApi")
public class NovelReadOffActivity extends BaseActivity {
	static String TAG = NovelReadOffActivity.class.getSimpleName();

	private ImageView closeButtonView;
	private TextView commentCountView;
	private ImageView coverView;
	private LinearLayout tabLayout;
	private ImageView dividerIconView;
	ListView chapterListView;
	ListView bookmarkListView;
	BookmarkAdapter bookmarkAdapter;
	private View popupView;
	private Button downloadButton;
	private Button commentButton;
	private Button shelfButton;
	private Button shelfButtonUnused;
	TextView popupTitleView;

	ReadWindow readWindow;

	private BatteryReceiver batteryReceiver;

	ViewPager viewPager;
	private List pages;

	private PageAdapter pageAdapter;

	PageFactory pageFactory;
	protected int readMode;
	String novelId;
	private String fromTag;
	ChapterDetail chapterDetail;
	private String[] chapterNames;
	private String[] chapterOffsets;
	String filePath;

	private TextView authorView;
	private TextView bookNameView;
	
	private ImageView shelfIconView;
	private ImageView commentIconView;
	
	private UserAccount userAccount;
	
	Activity activity;
	Context context;

	LinearLayout rootLayout;
	RelativeLayout contentLayout;
	LinearLayout toolbarLayout;

	TextView chapterNameView;
	TextView timeView;
	TextView progressView;

	private ImageButton backButton;
	private View backgroundView;
	private TextView chapterTitleView;
	LinearLayout bottomLayout;
	private View guideView;
	private int fontColor = R.color.text_color_normal;
	private int backgroundRes = R.drawable.bg_read_theme1;
	/**
	 * Point size handed to every ReadTextView. initReadView maps the stored font level 1, 2, 3 or
	 * 4 to 16, 18, 20 or 22, and keeps the current value for any other level.
	 */
	int fontSize = 18;
	/**
	 * Spacing given to the PageFactory constructor before the stored setting is read. initReadView
	 * and handler code 1 then replace it with the saved value.
	 */
	int lineSpacing = 10;
	private int textColor = R.color.main_text_color_dark;
	int highlightColor = R.color.main_text_color_dark;
	private int subTextColor = R.color.main_text_color_dark;
	private int hintTextColor = R.color.main_text_color_light;
	private int selectedColor = R.color.tab_color_dark_selected;
	private int tabBackgroundRes = R.drawable.bg_tab_menu_selected;
	private int chapterIconRes = R.drawable.icon_chapter_dark;
	private int dividerRes = R.drawable.shape_text_divider_dark;
	private int coverBgRes = R.drawable.icon_book_cover_dark;
	private int closeIconRes = R.drawable.icon_close_dark;
	/**
	 * chapterIndex and pageIndex stay -1 until initReadView restores them from the saved Book.
	 * readIntentData overwrites fontType with the intent's "fontType" extra, or 0 when that extra
	 * is absent.
	 */
	private int chapterIndex = -1, pageIndex = -1, fontType = 28;
	private ReaderSettings readerSettings = ReaderSettings.getInstance();

	public int index = 0;

	/**
	 * Decides whether updateBottomBar shows the book-info bar. loadReadState sets it from the
	 * saved Book's readFlag.
	 */
	private boolean showBottomBar = true;
	private int infoTextColor = R.color.text_color_normal;
	private int shelfIconRes = R.drawable.icon_bookshelf_dark;
	private int commentIconRes = R.drawable.icon_comment_dark;
	
	/**
	 * Bookmark for the page that was open when the settings popup was last shown. It is the stored
	 * bookmark when one exists for that chapter and page, otherwise an unsaved candidate.
	 */
	private BookDigest bookmarkDigest = null;

	Drawable backgroundDrawable = null;

	/**
	 * pageListener is registered on each new PageFactory in initReadView, and menuListener on the
	 * settings popup when it is first built. Each listener is handed this activity.
	 */
	PageListener pageListener = new NovelReadPageListener(this);

	ChapterEventListener chapterEventListener = new NovelReadChapterListener(this);

	ReaderMenuListener menuListener = new NovelReadMenuListener(this);

	/**
	 * The id is stored under "Novelid" and the caller tag under "tag", the same keys
	 * readIntentData reads. A tag of "LoadingActivity" makes leaving the reader open HomeActivity.
	 */
	public static void launch(Context from, String novelId,String tag) {
		Intent intent = new Intent(from, NovelReadOffActivity.class);
		intent.putExtra("Novelid", novelId);
		intent.putExtra("tag", tag);
		from.startActivity(intent);
	}
	
	/**
	 * 同步本地book item
	 */
	private void saveBookItem(Book item) {
		// Shelf rows are keyed by user id, so nothing is mirrored without a login. An existing
		// BookItem gets only its position, progress, update time and a fresh last-read time in
		// milliseconds. Otherwise a full BookItem is built from the Book, with the novel id set to
		// the book id.
		if (ReaderApplication.isLoggedIn() == false) {
			return;
		}
		UserAccount account = ReaderApplication.getUserAccount();
		BookItem book = BookmarkManager.getInstance().findBookItem(item.bookId, account.getUserId());
		if (book != null) {
			book.setPageIndex(item.getPageIndex());
			book.setChapterIndex(item.getChapterIndex());
			book.setReadProgress(item.getReadProgress());
			book.setLastReadTime(System.currentTimeMillis()+"");
			book.setUpdateTime(item.getUpdateTime());
		} else {
			book = new BookItem();
			book.setAuthor(item.author);
			book.setBookId(item.bookId);
			book.setNovelId(item.bookId);
			book.setBookName(item.bookName);
			book.setChapterIndex(item.getChapterIndex());
			book.setPageIndex(item.getPageIndex());
			book.setUpdateTime(item.getUpdateTime());
			book.setCategory(item.category);
			book.setUserId(account.getUserId());
			book.setCoverUrl(item.coverUrl);
			book.setReadProgress(item.getReadProgress());
			book.setBookType(item.bookType);
			book.setLatestChapter(item.latestChapter);
		}
		BookmarkManager.getInstance().saveBookItem(book, account.getUserId());
	}

	public void FullScreensListener(View view) {
	}

	/**
	 * Adds or clears FLAG_FULLSCREEN on the window's current attributes. When leaving full screen
	 * it also sets FLAG_LAYOUT_IN_SCREEN, so the content keeps laying out over the whole screen
	 * while the status bar is visible.
	 */
	private void setFullScreen(boolean fullScreen) {
		if (fullScreen) {
			final WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
		} else {
			final WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		}
	}
	
	private void initData() {
		// The handler is published through ReaderSession before anything else; onDestroy clears it
		// again.
		ReaderSession.getInstance().handler = handler;
		readIntentData();
		loadChapterDetail();
		// onBack only finishes, so a missing record or file path must stop the opening here.
		if (chapterDetail == null || isFinishing()) {
			return;
		}
		// When a bookId_dec.dat file is present, the text is loaded on a background thread.
		// Otherwise filePath comes straight from the record and MSG_LOAD_COMPLETE is queued, so
		// initReadView runs on a later pass of the main loop.
		if(hasDecryptedFile()){
			loadContent(handler);
		}else if (isFinishing()) {
			return;
		}else{
			filePath = chapterDetail.getFilePath();
			Log.v(TAG, "filepath = " + filePath);
			handler.sendEmptyMessage(MSG_LOAD_COMPLETE);
		}
		// The battery receiver and the first clock and progress refresh are set up only when
		// opening got this far.
		registerBatteryReceiver();
		postRefresh();
	}
	
	private boolean hasDecryptedFile() {
		boolean exists = false;
		if (TextUtils.isEmpty(chapterDetail.getBookId())||TextUtils.isEmpty(chapterDetail.getFilePath())){
			onBack();
			return false;
		}
		// The directory keeps its trailing slash. For the path "/books/n1/text.dat" and book id
		// "n1", the name checked is "/books/n1/n1_dec.dat". A path with no slash gives lastIndexOf
		// -1, so the directory is empty and a bare relative name is checked.
		String chapterDir = chapterDetail.getFilePath().substring(0, chapterDetail.getFilePath().lastIndexOf("/")+1);
		
		String decryptFilePath = chapterDir + chapterDetail.getBookId() + "_dec.dat";
		
		exists =  fileExists(decryptFilePath);
		
		return exists;
	}
	

	/**
	 * Builds a new PageFactory sized to the screen, so a repeat call discards the old paging. The
	 * chapter files are read again if either array is missing, since both go into the factory.
	 */
	final void initReadView() {
		pageFactory = new PageFactory(this, ScreenConfig.screenWidth, ScreenConfig.screenHeight, lineSpacing);
		pageFactory.setPageListener(pageListener);

		if (chapterNames == null || chapterOffsets == null) {
			loadChapterDetail();
		}

		// With no saved Book the reader starts at chapter 0, page 0. An empty stored index also
		// counts as 0, because the indexes are stored as strings.
		Book bookMark = BookmarkManager.getInstance().findBook(novelId, userAccount.getUserId());
		if (bookMark == null) {
			chapterIndex = 0;
			pageIndex = 0;
		} else {
			if (TextUtils.isEmpty(bookMark.getChapterIndex())) {
				bookMark.setChapterIndex("0");
			}
			chapterIndex = Integer.parseInt(bookMark.getChapterIndex());
			if (TextUtils.isEmpty(bookMark.getPageIndex())) {
				bookMark.setPageIndex("0");
			}
			pageIndex = Integer.parseInt(bookMark.getPageIndex());
		}

		// A negative saved page shows an error and calls onBack. All further setup sits in the
		// else branch, so nothing more runs.
		if (pageIndex < 0) {
			AppUtils.showToast(context, "文件读取失败，请删除后重新下载");
			onBack();
		} else {

			try {
				// Any IOException from opening the text ends the screen before chapter data is
				// applied.
				pageFactory.openBook(filePath);
			} catch (IOException e) {
				AppUtils.showToast(context, "该书籍不存在，请退出 重试");
				onBack();
				return;
			}
			
			if(chapterOffsets == null ){
				AppUtils.showToast(context, "文件可能被损坏，请删除后重新下载");
				onBack();
				return;
			}
			
			Log.e("DAI", "pagefactory.getM_mbBufLen():"+pageFactory.getBufferLength());
			
			// The last offset must fall within the loaded text. With offsets "0/1200/5000" the
			// last value is 5000, so a buffer length of 4800 is rejected and the screen closes.
			if(pageFactory.getBufferLength() < Integer.parseInt(chapterOffsets[chapterOffsets.length-1])){
				AppUtils.showToast(context, "文件内容不正确，请在线查看本书");
				Log.i(TAG, "initReadView : 文件内容不正确，请在线查看本书");
				onBack();
				return;
			}
			
			
			// Chapter data and the restored position go into the factory before the theme and
			// pages are set. setReadTheme reloads the factory, and buildPages reads the factory's
			// pages and current page index.
			pageFactory.setChapterNames(chapterNames);
			pageFactory.setChapterOffsets(chapterOffsets);
			pageFactory.setChapterIndex(chapterIndex);
			pageFactory.setPageIndex(pageIndex);

			ReadSettings settings = AppUtils.getReadSettings(activity);
			lineSpacing = settings.getLineSpacing();
			pageFactory.setLineSpacing(lineSpacing);
			
			// The factory receives the stored font level itself, while fontSize, which
			// ReadTextView uses, receives the mapped point size.
			pageFactory.setFontSize(settings.getFontSize());
			
			switch ( settings.getFontSize() ){
			case 1: fontSize = 16; break;
			case 2: fontSize = 18; break;
			case 3: fontSize = 20; break;
			case 4: fontSize = 22; break;
			}
			
			// setReadTheme also writes the type back to the settings and calls resetLayout and
			// reload on the factory created above.
			setReadTheme(settings.getNovelReadBgType());
			
			// The order matters. loadReadState decides the bottom bar, applyBottomTheme colours it
			// with the theme just chosen, and updateBottomBar shows or hides it. Only then are the
			// pages and the chapter label built.
			loadReadState();
			applyBottomTheme();
			updateBottomBar();
			refreshPages();
			updateChapterName();
	}
	}
	
	private void loadReadState() {
		Book book = BookmarkManager.getInstance().findBook(novelId, userAccount.getUserId());
		// Only a saved Book whose readFlag is exactly "1" hides the bar. No Book, or any other
		// flag, shows it.
		if (book != null && "1".equals(book.readFlag)) {
			showBottomBar = false;
		} else {
			showBottomBar = true;
		}
	}

	private void updateBottomBar() {
		if (!showBottomBar) {
			bottomLayout.setVisibility(View.GONE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
		}
		// Clearing the flag means a later call hides the bar unless loadReadState runs first.
		showBottomBar = false;
	}

	/**
	 * Turns each page the factory holds, a Vector of text lines, into a ReadTextView with the
	 * current colour, background, font size and spacing, and puts the views in a new PageAdapter.
	 * refreshPages and handler codes 3 and 13 rerun it, and each run replaces the adapter and the
	 * page-change listener.
	 */
	private void buildPages() {
		try {
			final List pagesData = pageFactory.getPages();
			pages = new ArrayList();
			for (int index = 0; index < pagesData.size(); index++) {
				ReadTextView readView = new ReadTextView(context, activity, ScreenConfig.screenWidth, ScreenConfig.screenHeight, (Vector) pagesData.get(index), fontColor, backgroundRes, fontSize, lineSpacing);
				readView.postInvalidate();
				// A tap on a page only closes an open settings popup. The field is nulled, so the
				// next menu press builds a new popup.
				readView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(settingsPopup != null&& settingsPopup.isShowing()) {
							settingsPopup.dismiss();
							settingsPopup = null;
							return;
						}
					}
				});

				// The popup closes as soon as a finger goes down. Returning false lets the press
				// still reach the ViewPager and the click listener.
				readView.setOnTouchListener( new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (settingsPopup != null) {
							  if (MotionEvent.ACTION_DOWN == event.getAction()) {
								  settingsPopup.dismiss();	
								  settingsPopup = null;
								  return false;
							  }
						  }
						return false;
					}
				});
				pages.add(readView);
			}
			
			AppUtils.setViewBackground(activity, viewPager, getResources().getDrawable(backgroundRes));
			pageAdapter = new PageAdapter();
			pageAdapter.setViews(pages);
			viewPager.setAdapter(pageAdapter);
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int index) {
					Log.d(NovelReadOffActivity.class.getSimpleName(), "onPageSelected index = "+index);
					// The factory is told the page shown, so progress, bookmarks and titles use it.
					pageFactory.setPageIndex(index);
					chapterTitleView.setText(pageFactory != null ? pageFactory.getChapterNames()[pageFactory.getChapterIndex()] : "");

					chapterNameView.setText(pageFactory.getPageTitle());
					// Progress is shown as a rounded percentage: a factory progress of 0.456 gives
					// 45.6, which rounds to 46%.
					progressView.setText(Math.round(pageFactory.getProgress()*100f)+"%");

					// An open settings popup also gets the new chapter, book and page titles, with
					// empty strings for a missing factory or record.
					if(settingsPopup != null) {
						settingsPopup.setChapterTitles(pageFactory != null ? pageFactory.getChapterNames()[pageFactory.getChapterIndex()] : "", chapterDetail != null ? chapterDetail.getBookName() : "", pageFactory.getPageTitle());
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					Log.d(NovelReadOffActivity.class.getSimpleName(), "onPageScrollStateChanged arg0 = "+state);
					// Progress is saved each time scrolling settles to idle, after onPageSelected
					// has moved the factory to the new page.
					if (state == ViewPager.SCROLL_STATE_IDLE) {
						saveReadProgress();
					}
				}
			});
	
			// The pager opens on the factory's current page, which initReadView set from the saved
			// position.
			viewPager.setCurrentItem(pageFactory.getPageIndex());
		} catch (Exception ignored) {
		}
	}

	final void updateChapterName() {
		if (TextUtils.isEmpty(pageFactory.getPageTitle())) {
			chapterNameView.setText(pageFactory.getPageTitle());
		} else {
			chapterNameView.setText(pageFactory.getPageTitle());
		}
	}

	/**
	 * When a record is found for this novel and user, fills the author and title views and reads
	 * the two files the record names. The field is replaced only on success, so a failed repeat
	 * lookup keeps the earlier record. Each failure shows a toast and calls onBack, which only
	 * finishes the activity, so callers check chapterDetail and isFinishing afterwards.
	 */
	private void loadChapterDetail() {
		Log.i(TAG, "getChapterDetailData");
		ChapterDetail chapterDetail = BookmarkManager.getInstance().findChapterDetail(novelId,userAccount.getUserId());
		if (chapterDetail != null) {
			this.chapterDetail = chapterDetail;
			authorView.setText(chapterDetail.getAuthor() + " 著");
			bookNameView.setText(chapterDetail.getBookName());
		
			if (!TextUtils.isEmpty(this.chapterDetail.getChapterNamePath()) && !TextUtils.isEmpty(this.chapterDetail.getConfigPath())){
				// A null offsets result ends the screen. An unreadable names file leaves
				// chapterNames null instead, which makes saveReadProgress skip saving and
				// initReadView read the files again.
				chapterNames = readChapterNames(this.chapterDetail.getChapterNamePath());
				chapterOffsets = readChapterOffsets(this.chapterDetail.getConfigPath());
				
				if(chapterOffsets == null){
					onBack();
				}
				
			}else{
				AppUtils.showToast(activity, "下载地址错误 ，请重新下载");
				Log.i(TAG, "getChapterDetailData  11111111 下载地址错误 ，请重新下载");
				onBack();
				return;
			}
		} else {
			AppUtils.showToast(context, "无此书籍，请返回重试！");
			onBack();
		}
	}

	/**
	 * launch puts no "fontType" extra, so fontType becomes 0 unless another caller sets it.
	 */
	private void readIntentData() {
		Intent intent = getIntent();
		novelId = intent.getStringExtra("Novelid");
		fontType = intent.getIntExtra("fontType", 0);
		fromTag = intent.getStringExtra("tag");
	}

	private void setBackListener() {
		// The on-screen back button goes straight to onBack. Unlike the back key, it saves nothing
		// here; progress is saved later in onDestroy.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
	}

	/**
	 * Must run before initData, because loadChapterDetail writes to the author and title views
	 * bound here. The clock label gets the current time at once, and the reading guide overlay is
	 * shown only while AppUtils reports it is still due.
	 */
	private void bindViews() {
		rootLayout = (LinearLayout)findViewById(R.id.root_layout);
		contentLayout = (RelativeLayout)findViewById(R.id.content_layout);
		toolbarLayout = (LinearLayout)findViewById(R.id.toolbar_layout);
		chapterNameView = (TextView)findViewById(R.id.chapter_name);
		timeView = (TextView)findViewById(R.id.time);
		progressView = (TextView)findViewById(R.id.progress);
		backButton = (ImageButton)findViewById(R.id.btn_back);
		viewPager = (ViewPager)findViewById(R.id.pager);
		backgroundView = findViewById(R.id.background_view);
		timeView.setText(AppUtils.getCurrentTime());
		chapterTitleView = (TextView)findViewById(R.id.popup_chapter_name);
		guideView = findViewById(R.id.reader_guide);
		
		if (AppUtils.shouldShowGuide(activity)) {
			guideView.setVisibility(View.VISIBLE);
		} 
		
		bottomLayout = (LinearLayout)findViewById(R.id.bottom_layout);
		authorView = (TextView)findViewById(R.id.reader_author);
		bookNameView = (TextView)findViewById(R.id.reader_book_name);
		shelfIconView = (ImageView)findViewById(R.id.reader_bookshelf);
		commentIconView = (ImageView)findViewById(R.id.reader_comment);
		
		// The bottom bar consumes every touch, so taps on it do not reach the pages.
		bottomLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
	}

	/**
	 * Stores that the guide has been seen, so bindViews leaves it hidden on later openings, and
	 * hides it now.
	 */
	public void guideListener(View view) {
		AppUtils.setShowGuide(activity, false);
		guideView.setVisibility(View.GONE);
	}

	public void postRefresh() {
		// Handler.post may be called from any thread; the runnable always runs on the main looper.
		handler.post(refreshRunnable);
	}

	@Override
	protected void onBack() {
		// HomeActivity is launched before the base class finishes this screen.
		returnHomeIfNeeded();
		super.onBack();
	}

	private void returnHomeIfNeeded() {
		if(TextUtils.equals(fromTag, "LoadingActivity")){
			HomeActivity.launch(activity);
		}
	}
	   

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity and context both point at this instance and are set before bindViews and
		// initData, which pass them to AppUtils.
		activity = this;
		context = this;
		AppUtils.initWindow(this);
		setContentView(R.layout.activity_novel_read_v2, false, false);
		userAccount = ReaderApplication.getUserAccount();
		
		bindViews();
		
		setBackListener();
		
		initData();
		
		ReadSettings settings = AppUtils.getReadSettings(activity);
		// In auto mode, system automatic brightness is started and the current system level is
		// stored. Otherwise a stored level above 0 is applied to this window; a stored level of 0
		// or less is replaced by the system level, which is applied and saved.
		if (settings.isAutoBrightness()) {
			BrightnessUtils.startAutoBrightness(activity);
			
			settings.setBrightness(AppUtils.getSystemBrightness(this));
			AppUtils.saveReadSettings(activity, settings);
		} else {
			if (settings.getBrightness() > 0) {
				setScreenBrightness(settings.getBrightness());
			} else {
				setScreenBrightness(AppUtils.getSystemBrightness(this));
				settings.setBrightness(AppUtils.getSystemBrightness(this));
				AppUtils.saveReadSettings(activity, settings);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Progress is saved before the factory is released and nulled, because saveReadProgress
		// does nothing without a factory. Clearing the session handler stops ReaderSession from
		// reaching this screen after it is gone.
		saveReadProgress();
		ReaderSession.getInstance().handler = null;

		if (pageFactory != null) {
			pageFactory.release();
		}
		pageFactory = null;
		backgroundDrawable = null;
		System.gc();
		
		unregisterBatteryReceiver();

		Log.i(TAG, "onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first closes an open settings popup and consumes the press. Otherwise it
		// saves progress and goes on to the base class, and onKeyUp then finishes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (settingsPopup!=null && settingsPopup.isShowing()) {
				settingsPopup.dismiss();
				settingsPopup = null;
				return true;
			}
			saveReadProgress();
		}
		 else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// The volume keys turn pages through the factory and are consumed. Before the factory
			// exists they fall through to the default handling.
			if (pageFactory != null) {
				pageFactory.nextPage();
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (pageFactory != null) {
				pageFactory.previousPage();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void registerBatteryReceiver() {
		// The null guard allows at most one receiver for the battery-changed broadcast;
		// unregisterBatteryReceiver removes it in onDestroy.
		if(batteryReceiver == null){
			IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");//注册服务:电量变化
			batteryReceiver = new BatteryReceiver(new NovelReadBatteryListener(this));
			 registerReceiver(batteryReceiver, intentFilter);
		}
	}
	
	private void unregisterBatteryReceiver(){
		if(batteryReceiver != null){
			unregisterReceiver(batteryReceiver);
			batteryReceiver = null;
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The up events of both volume keys are always consumed, to match the page turns on key
		// down.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			return true;
		}
		// The back key's onBack runs on key up, after onKeyDown has already saved progress. Only a
		// press that onKeyDown passed on is tracked: one that closed the settings popup is not.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()) {
			onBack();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Writes the factory's current chapter, page and progress into the saved Book, or creates a
	 * Book from the chapter record when none exists. Without names, factory or record it does
	 * nothing, which covers calls before initReadView succeeds and after onDestroy releases the
	 * factory. The chapter name is read as chapterNames at the factory's chapter index.
	 */
	final void saveReadProgress() {
		if (chapterNames != null 
				&& pageFactory != null
				&& chapterDetail != null) {

			Book book = BookmarkManager.getInstance().findBook(novelId,userAccount.getUserId());
			if (book != null) {
				book.setChapterIndex(pageFactory.getChapterIndex() + "");
				book.setPageIndex(pageFactory.getPageIndex() + "");
				book.setReadProgress(pageFactory.getReadProgress());
				book.author = chapterDetail.getAuthor();
				book.chapterName = chapterNames[pageFactory.getChapterIndex()];

			} else {
				// A new Book copies the descriptive fields from the chapter record, is marked
				// finished and not updated, and is tied to the current account. The three optional
				// values are copied only when they hold text.
				book = new Book();
				book.setChapterIndex(pageFactory.getChapterIndex() + "");
				book.setPageIndex(pageFactory.getPageIndex() + "");
				book.setSource(chapterDetail.getSource());
				book.setReadProgress(pageFactory.getReadProgress());
				book.setUpdateTime(chapterDetail.getUpdateTime());
				book.author = chapterDetail.getAuthor();
				book.chapterName = chapterNames[pageFactory.getChapterIndex()];

				book.bookId = chapterDetail.getBookId();
				book.wordCount = chapterDetail.getWordCount();
				book.category = chapterDetail.getCategory();
				book.description = chapterDetail.getDescription();
				book.coverUrl = chapterDetail.getCoverUrl();
				book.keywords = chapterDetail.getKeywords();
				book.status = "已完结";
				book.bookName = chapterDetail.getBookName();
				book.updateState = "0";
				book.userId = ReaderApplication.getUserAccount().getUserId();
				book.userName = ReaderApplication.getUserAccount().getUserName();
				
				String productCenterBookId = chapterDetail.getProductCenterBookId();
				String redDonateNum = chapterDetail.getRedDonateNum();
				String donateNum = chapterDetail.getDonateNum();
				
				if (StringUtils.hasText(productCenterBookId)) {
					book.productCenterBookId = productCenterBookId;
				}
				if (StringUtils.hasText(redDonateNum)) {
					book.redDonateNum = redDonateNum;
				}
				if (StringUtils.hasText(donateNum)) {
					book.donateNum = donateNum;
				}
				
				
		
			}
			// Every save marks the Book unsynced and sets the chapter count from the factory's
			// names. The Book then goes through saveBook and updateBook and is mirrored into the
			// shelf list by saveBookItem.
			book.isSynced = false;
			book.setChapterCount(pageFactory.getChapterNames().length + "");

			BookmarkManager.getInstance().saveBook(book);
			BookmarkManager.getInstance().updateBook(book);
			saveBookItem(book);
		}
	}

	/**
	 * Reads the whole file in one read sized by available(), decodes it as GBK and splits on CRLF,
	 * one name per line: "A\r\nB\r\n" gives ["A", "B"], since split drops trailing empty strings.
	 * Any exception, such as a missing file, is printed and null is returned.
	 */
	public String[] readChapterNames(String filePath) {
		String[] chapter = null;
		try {
			Log.i(TAG, "getChapterNameListFromPath : filePath = " + filePath);
			FileInputStream is = new FileInputStream(filePath);
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			String bufferStr = EncodingUtils.getString(buffer, "GBK");
			chapter = bufferStr.split("\r\n");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chapter;
	}

	/**
	 * Rebuilds the pages, then sets the chapter title label from the factory's names at its
	 * current chapter index.
	 */
	public void refreshPages() {
		buildPages();
		if (rootLayout != null) {
			rootLayout.postInvalidate();
		}
		chapterTitleView.setText(pageFactory != null ? pageFactory.getChapterNames()[pageFactory.getChapterIndex()] : "");
	}

	/**
	 * Uses the same whole-file GBK read, but the values are separated by "/": "0/1200/5000" gives
	 * three strings, and initReadView parses the last one as the minimum text length.
	 */
	public String[] readChapterOffsets(String filename) {
		String[] chapter = null;
		try {
			Log.i(TAG, "getConfigSiteFromPath : filePath = " + filename);
			FileInputStream is = new FileInputStream(filename);
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			chapter = EncodingUtils.getString(buffer, "GBK").split("/");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chapter;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (settingsPopup != null && settingsPopup.isShowing()) {
			settingsPopup.dismiss();
		} else {
			showSettingsPopup(this);
		}
		return true;
	}
	
	
   protected void showLoading(String message, boolean canCancel) {
	   AppUtils.showLoadingDialog(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Shows the progress label (0% while there is no factory) and the clock, then invalidates the
	 * layouts. It runs once for each postRefresh.
	 */
	Runnable refreshRunnable  = new Runnable() {
		@Override
		public void run() {
			int progressData = pageFactory != null ? Math.round(pageFactory.getProgress() * 100f) : 0;
			if (progressView != null) {
				progressView.setText(progressData + "%");
			}
			if (timeView != null) {
				timeView.setText(AppUtils.getCurrentTime());
			}
			if (rootLayout != null) {
				contentLayout.invalidate();
				rootLayout.invalidate();
			}
		}
	};

	/**
	 * Shows the loading dialog and starts NovelReadLoadTask on a new thread, passing it this
	 * activity and the main-thread handler.
	 */
	public void loadContent(final Handler handler) {
		showLoading("正在加载...", false);
		new Thread(new NovelReadLoadTask(this, handler)).start();
	}

	/**
	 * A file counts only if the path is non-empty and the file exists with a length above 0, so a
	 * zero-byte file is treated as absent.
	 */
	public boolean fileExists(String filePath) {
		boolean exists = false;
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file.exists() && file.length() > 0) {
				exists = true;
			}
		}

		return exists;
	}

	/**
	 * postInvalidate can be called from any thread. The handler calls this before it processes
	 * every message.
	 */
	protected void refreshLayouts() {
		contentLayout.postInvalidate();
		rootLayout.postInvalidate();
	}

	/**
	 * Only this window's brightness attribute changes; the system setting is left as it is.
	 */
	public void setScreenBrightness(float value) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.screenBrightness = value;
		activity.getWindow().setAttributes(params);
	}

	// 阅读主题
	protected void setReadTheme(int type) {
		// The type is saved even when it is outside 1 to 4. In that case the switch changes
		// nothing, but the factory is still reset and reloaded.
		ReadSettings settings = AppUtils.getReadSettings(activity);
		settings.setNovelReadBgType(type);
		AppUtils.saveReadSettings(activity, settings);

		// Themes 1, 2 and 4 use the day resource sets, dark status text and the normal wifi icon.
		// Theme 3 uses the night sets, white page text and night icons. Each case also picks the
		// tab background that the chapter popup uses.
		switch (type) {
			case 1:
				backgroundView.setBackgroundColor(getResources().getColor(R.color.background_read_theme1));
				backgroundRes = R.drawable.bg_read_theme1;
				fontColor = R.color.text_color_normal;
				tabBackgroundRes = R.drawable.bg_tab_menu_selected_dark;
				setDayTheme();

				setDayIcons();
				backButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_back));
				chapterTitleView.setTextColor(getResources().getColor(R.color.text_money_color));
				chapterNameView.setTextColor(getResources().getColor(R.color.text_money_color));
				progressView.setTextColor(getResources().getColor(R.color.text_money_color));
				timeView.setTextColor(getResources().getColor(R.color.text_money_color));
				Drawable wifi = getResources().getDrawable(R.drawable.icon_wifi);
				wifi.setBounds(0, 0, wifi.getMinimumWidth(), wifi.getMinimumHeight());
				timeView.setCompoundDrawables(wifi, null, null, null);
				break;
			case 2:
				backgroundView.setBackgroundColor(getResources().getColor(R.color.background_read_theme2));
				backgroundRes = R.drawable.bg_read_theme2;
				fontColor = R.color.text_color_normal;
				tabBackgroundRes = R.drawable.bg_tab_menu_selected;
				setDayTheme();

				setDayIcons();
				backButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_back));
				chapterTitleView.setTextColor(getResources().getColor(R.color.text_money_color));
				chapterNameView.setTextColor(getResources().getColor(R.color.text_money_color));
				progressView.setTextColor(getResources().getColor(R.color.text_money_color));
				timeView.setTextColor(getResources().getColor(R.color.text_money_color));
				Drawable wifi2 = getResources().getDrawable(R.drawable.icon_wifi);
				wifi2.setBounds(0, 0, wifi2.getMinimumWidth(), wifi2.getMinimumHeight());
				timeView.setCompoundDrawables(wifi2, null, null, null);
				break;
			case 3:
				backgroundView.setBackgroundColor(getResources().getColor(R.color.background_read_theme3));
				backgroundRes = R.drawable.bg_read_theme3;
				fontColor = R.color.bg_white;
				tabBackgroundRes = R.drawable.bg_tab_menu_selected_light;
				setNightTheme();

				setNightIcons();
				backButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_back_night));
				progressView.setTextColor(getResources().getColor(R.color.text_color_color_night));
				chapterTitleView.setTextColor(getResources().getColor(R.color.text_color_color_night));
				chapterNameView.setTextColor(getResources().getColor(R.color.text_color_color_night));
				timeView.setTextColor(getResources().getColor(R.color.text_color_color_night));
				Drawable wifi3 = getResources().getDrawable(R.drawable.icon_wifi_night);
				wifi3.setBounds(0, 0, wifi3.getMinimumWidth(), wifi3.getMinimumHeight());
				timeView.setCompoundDrawables(wifi3, null, null, null);
				break;
			case 4:
				backgroundView.setBackgroundColor(getResources().getColor(R.color.background_read_theme1));
				backgroundRes = R.drawable.bg_read_theme4;
				fontColor = R.color.text_color_normal;
				tabBackgroundRes = R.drawable.bg_tab_menu_selected_origin;
				setDayTheme();

				setDayIcons();
				backButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_back));
				chapterTitleView.setTextColor(getResources().getColor(R.color.text_money_color));
				chapterNameView.setTextColor(getResources().getColor(R.color.text_money_color));
				progressView.setTextColor(getResources().getColor(R.color.text_money_color));
				progressView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_label_green));
				timeView.setTextColor(getResources().getColor(R.color.text_money_color));
				Drawable wifi4 = getResources().getDrawable(R.drawable.icon_wifi);
				wifi4.setBounds(0, 0, wifi4.getMinimumWidth(), wifi4.getMinimumHeight());
				timeView.setCompoundDrawables(wifi4, null, null, null);
				break;
		}

		// pageFactory must be non-null here, so a theme can be applied only after initReadView has
		// created the factory.
		pageFactory.resetLayout();
		pageFactory.reload();
	}

	/**
	 * The message that runs initReadView; initData queues it when the text file can be opened
	 * directly.
	 */
	static final int MSG_LOAD_COMPLETE = 6;

	/**
	 * Built with the no-argument constructor while the activity is constructed on the main thread,
	 * so it handles messages on the main looper. Each message first invalidates the layouts. The
	 * what code then picks the action, and unlisted codes cause only that refresh.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			refreshLayouts();
			final int what = msg.what;
			switch (what) {
				case 9:
					// Code 9 carries a toast text in obj; null or empty text shows nothing.
					String s = (String) msg.obj;
					if (!TextUtils.isEmpty(s)) {
						AppUtils.showToast(context, s);
					}
					break;
				case 3:
					NovelReadOffActivity.this.buildPages();
					break;
				case 1:
					// Code 1, the same value as MSG_REFRESH_READ, takes the new spacing from arg1
					// and reloads the factory with it.
					lineSpacing = msg.arg1;
					NovelReadOffActivity.this.pageFactory.setLineSpacing(lineSpacing);
					NovelReadOffActivity.this.pageFactory.reload();

					break;
				case MSG_LOAD_COMPLETE:
					hideToast();
					try {
						initReadView();
					} catch (OutOfMemoryError ignored) {
						System.gc();
					}

					break;
				case 13:
					NovelReadOffActivity.this.buildPages();
					break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * Dark text and icons for light backgrounds. These fields feed applyPopupTheme and the chapter
	 * list colours, so they take effect the next time the chapter popup is built.
	 */
	private void setDayTheme() {
		textColor = R.color.main_text_color_dark;
		highlightColor = R.color.main_text_color_dark;
		subTextColor = R.color.main_text_color_dark;
		hintTextColor = R.color.main_text_color_light;
		chapterIconRes = R.drawable.icon_chapter_dark;
		dividerRes = R.drawable.shape_text_divider_dark;
		coverBgRes = R.drawable.icon_book_cover_dark;
		closeIconRes = R.drawable.icon_close_dark;
		selectedColor = R.color.tab_color_dark_selected;
	}

	private void setNightTheme() {
		textColor = R.color.main_text_color_night;
		highlightColor = R.color.bg_white;
		subTextColor = R.color.sub_text_color_night;
		hintTextColor = R.color.main_text_color_gray;
		chapterIconRes = R.drawable.icon_chapter;
		dividerRes = R.drawable.shape_text_divider;
		coverBgRes = R.drawable.icon_book_cover_light;
		closeIconRes = R.drawable.icon_close_light;
		selectedColor = R.color.tab_color_light_selected;
	}

	/**
	 * Builds the popup once, with the current percentage, and reuses it after that. Both paths
	 * re-apply the stored font level, theme and line spacing. pageFactory must be non-null,
	 * because its progress, page title and pages are read directly.
	 */
	public void showSettingsPopup(Activity activity) {
		if (settingsPopup == null) {
			settingsPopup = new ReaderSettingsPopup(activity, (int) (pageFactory.getProgress() * 100f));
			settingsPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			
			Log.e(TAG, "getFontSize = "+AppUtils.getReadSettings(this.activity).getFontSize());
			settingsPopup.applyFontSize(AppUtils.getReadSettings(this.activity).getFontSize(),false);
			
			Log.e(TAG, "getNovelReadBgType = "+AppUtils.getReadSettings(this.activity).getNovelReadBgType());
			settingsPopup.applyTheme(AppUtils.getReadSettings(this.activity).getNovelReadBgType(),false);
			
			settingsPopup.selectBgStyle(AppUtils.getReadSettings(this.activity).getLineSpacing());
			settingsPopup.setMenuListener(menuListener);
			// An empty BitmapDrawable background is set alongside setOutsideTouchable, so touches
			// outside the popup dismiss it.
			settingsPopup.setBackgroundDrawable(new BitmapDrawable(getResources()));
			settingsPopup.setOutsideTouchable(true);
			settingsPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
			settingsPopup.setOnDismissListener( new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					setFullScreen(true);
				}
			});
		} else {
			settingsPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
			settingsPopup.applyFontSize(AppUtils.getReadSettings(this.activity).getFontSize(),false);
			settingsPopup.applyTheme(AppUtils.getReadSettings(this.activity).getNovelReadBgType(),false);
			
			settingsPopup.selectBgStyle(AppUtils.getReadSettings(this.activity).getLineSpacing());
		}
		settingsPopup.playPanelAnimations(context);
		settingsPopup.hideControls();
		settingsPopup.setChapterTitles(pageFactory!=null?pageFactory.getChapterNames()[pageFactory.getChapterIndex()]:"", chapterDetail!=null?chapterDetail.getBookName():"", pageFactory.getPageTitle());
		settingsPopup.refreshScrollMode();
		settingsPopup.toggleBrightnessMode();
		
		// Showing the popup leaves full screen, and its dismiss listener goes back to full screen.
		setFullScreen(false);
		
		boolean isBookmarked = false;
		// Looks for a bookmark at this exact chapter and page. A new digest with a short excerpt
		// is prepared only when none exists.
		bookmarkDigest = BookmarkManager.getInstance().findBookmark(novelId, pageFactory.getChapterIndex() + "", pageFactory.getPageIndex() + "");
		if (bookmarkDigest == null) {
			bookmarkDigest = new BookDigest();
			bookmarkDigest.novelId = novelId;
			bookmarkDigest.chapterIndex = pageFactory.getChapterIndex() + "";
			bookmarkDigest.pageIndex = pageFactory.getPageIndex() + "";
			bookmarkDigest.chapterName = pageFactory!=null?pageFactory.getChapterNames()[pageFactory.getChapterIndex()]:"";
			
			Vector<String> pageLines = (Vector<String>)pageFactory.getPages().get(pageFactory.getPageIndex());
			
			if(pageLines!=null && !pageLines.isEmpty() && pageLines.size() > 0) {
				int lineCount=pageLines.size();
				int addedCount=0;
				String line ;
				// on the first page of a chapter the first line is skipped
				int i=0;
				if(pageFactory.getPageIndex() == 0 && lineCount > 2)
					i=1;
				
				// the excerpt is made of the first two non-blank lines
				for(;i<lineCount;i++){
					line = pageLines.get(i);
					String trimmed= line.trim();
					if(!StringUtils.isBlank(trimmed.replace("\u3000\u3000", ""))){
						bookmarkDigest.content += trimmed;
						addedCount++;
					}
					
					if(2 == addedCount)
						break;
				}
				
				bookmarkDigest.content += "...";
			}
			
			bookmarkDigest.userId = ReaderApplication.getUserAccount().getUserId();
			bookmarkDigest.userName = ReaderApplication.getUserAccount().getUserName();
		} else {
			isBookmarked = true;
		}
		// The popup receives either the stored bookmark with true or the unsaved candidate with
		// false.
		settingsPopup.setBookmark(bookmarkDigest,isBookmarked);
	}

	/**
	 * Same value as handler case 1; setLineSpacing sends it.
	 */
	private static final int MSG_REFRESH_READ = 1;

	/**
	 * Null until the first menu press, and again after a page tap or the back key dismisses the
	 * popup.
	 */
	ReaderSettingsPopup settingsPopup;

	/**
	 * Colours and icons for the bottom bar that applyBottomTheme applies; setNightIcons holds the
	 * light versions.
	 */
	private void setDayIcons() {
		infoTextColor = R.color.text_color_normal;
		shelfIconRes = R.drawable.icon_bookshelf_dark;
		commentIconRes = R.drawable.icon_comment_dark;
	}
	
	private void setNightIcons() {
		infoTextColor = R.color.bg_white;
		shelfIconRes = R.drawable.icon_bookshelf_light;
		commentIconRes = R.drawable.icon_comment_light;
	}

	/**
	 * Reads backgroundRes and the icon fields, so it must run after setReadTheme has set them.
	 */
	final void applyBottomTheme() {
		AppUtils.setViewBackground(activity, bottomLayout, getResources().getDrawable(backgroundRes));
		authorView.setTextColor(getResources().getColor(infoTextColor));
		bookNameView.setTextColor(getResources().getColor(infoTextColor));
		shelfIconView.setImageDrawable(getResources().getDrawable(shelfIconRes));
		commentIconView.setImageDrawable(getResources().getDrawable(commentIconRes));
	}
	
	/**
	 * Styles the chapter popup with the current theme fields. It uses views that showChapterPopup
	 * binds, so it can run only at the end of that method.
	 */
	private void applyPopupTheme() {
		AppUtils.setViewBackground(activity, popupView, getResources().getDrawable(backgroundRes));
		popupTitleView.setTextColor(getResources().getColor(textColor));
		downloadButton.setTextColor(getResources().getColor(subTextColor));
		shelfButton.setTextColor(getResources().getColor(subTextColor));
		commentButton.setTextColor(getResources().getColor(subTextColor));
		shelfButtonUnused.setTextColor(getResources().getColor(subTextColor));
		commentCountView.setTextColor(getResources().getColor(hintTextColor));
		closeButtonView.setImageDrawable(getResources().getDrawable(closeIconRes));
		AppUtils.setViewBackground(activity, coverView, getResources().getDrawable(coverBgRes));
		AppUtils.setViewBackground(activity, tabLayout, getResources().getDrawable(tabBackgroundRes));
		
		AppUtils.setViewBackground(activity, dividerIconView, getResources().getDrawable(chapterIconRes));
		chapterListView.setDivider(getResources().getDrawable(dividerRes));
	}

	/**
	 * Saves the spacing, then calls dispatchMessage, which runs handleMessage directly on the
	 * calling thread without queueing. The handler touches views, so the caller must be on the
	 * main thread.
	 */
	protected void setLineSpacing(int spacing) {
		ReadSettings settings = AppUtils.getReadSettings(activity);
		settings.setLineSpacing(spacing);
		AppUtils.saveReadSettings(activity, settings);
		
		Message message = new Message();
		message.what = MSG_REFRESH_READ;
		message.arg1 = spacing;
		handler.dispatchMessage(message);
	}
	
	/**
	 * Each call builds a new full-height, screen-wide popup that slides in from the left. It lists
	 * the chapter names, with the current chapter selected and scrolled into view, and this
	 * novel's bookmarks. The chapter and bookmark click listeners are handed the popup window, and
	 * the download and comment buttons only show a toast.
	 */
	public void showChapterPopup(final Activity activity) {
		LayoutInflater inflater = LayoutInflater.from(this);
		popupView = inflater.inflate(R.layout.activity_read_chapterlist_v2, null);
		final PopupWindow popupWindow = new PopupWindow(popupView);

		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		popupWindow.setWidth(ScreenConfig.screenWidth);
		commentCountView = (TextView)popupView.findViewById(R.id.comment_count);
		commentCountView.setText(chapterDetail.getBookName());
		((TextView)popupView.findViewById(R.id.book_author)).setText("作者："+chapterDetail.getAuthor());
		Button returnButton = (Button)popupView.findViewById(R.id.return_button);
		returnButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		
		shelfButton = (Button)popupView.findViewById(R.id.btn_shelf);
		shelfButton.setOnClickListener(new NovelReadShelfClickListener(this));
		
		downloadButton = (Button)popupView.findViewById(R.id.network_download);
		downloadButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppUtils.showToast(NovelReadOffActivity.this, "该功能暂未开通");
			}
		});
		
		shelfButtonUnused = (Button)popupView.findViewById(R.id.btn_shelf_unused);
		shelfButtonUnused.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setFullScreen(true);
			}
		});
		
		commentButton = (Button)popupView.findViewById(R.id.btn_comment);
		commentButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppUtils.showToast(NovelReadOffActivity.this, "该功能暂未开通");
			}
		});
		

		
		popupWindow.setBackgroundDrawable(null);
		
		popupWindow.setAnimationStyle(R.style.AnimationLeftFade); // 设置动画  

		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(popupView, Gravity.LEFT, 0, 0);
		
		popupTitleView = (TextView)popupView.findViewById(R.id.popup_title);
		coverView = (ImageView) popupView.findViewById(R.id.book_cover);
		tabLayout = (LinearLayout) popupView.findViewById(R.id.popup_tab_layout);
		dividerIconView = (ImageView) popupView.findViewById(R.id.image_chapterlist);
		closeButtonView = (ImageView) popupView.findViewById(R.id.close_button);
		closeButtonView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		chapterListView = (ListView)popupView.findViewById(R.id.chapter_listview);
		// The highlight and selected colours come from the current day or night set chosen by
		// setReadTheme.
		final TextListAdapter adapter = new TextListAdapter(this.activity, this.activity);
		adapter.setItems(chapterNames);
		adapter.setSelectedPosition(pageFactory.getChapterIndex());
		chapterListView.setAdapter(adapter);
		adapter.setColors(highlightColor, selectedColor);
		chapterListView.setSelection(pageFactory.getChapterIndex());
		chapterListView.setOnItemClickListener(new NovelReadChapterClickListener(this, popupWindow));

		bookmarkListView = (ListView)popupView.findViewById(R.id.bookmark_listview);
		bookmarkAdapter = new BookmarkAdapter(this);
		bookmarkListView.setAdapter(bookmarkAdapter);
		List bookmarks = BookmarkManager.getInstance().getBookmarks(novelId);
		bookmarkAdapter.setBookmarks(bookmarks, highlightColor);
		bookmarkListView.setOnItemClickListener(new NovelReadBookmarkClickListener(this, popupWindow));
		
		bookmarkListView.setOnItemLongClickListener(new NovelReadBookmarkLongClickListener(this));
		
		applyPopupTheme();
	}

}
