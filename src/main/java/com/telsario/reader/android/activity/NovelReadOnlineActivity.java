/*
 * Runs the online reading screen for one novel. It reads a book id, a start chapter and a launch
 * tag from its Intent and restores the saved position through BookmarkManager. Chapter text is
 * split into pages by an OnlinePageFactory and shown as one ReadTextView per page inside a
 * ViewPager. Chapters are tracked in chapterCache, which maps an index string to a ChapterHolder;
 * the holder's downloadState decides in loadChapterData whether a chapter is fetched, awaited or
 * rendered from its local .dat file, and neighbouring chapters are then preloaded. Exiting saves
 * the position into the history record, the shelf record and a BookItem. Callbacks are separate
 * classes that receive this activity, so they share its package-private fields.
 */
package com.telsario.reader.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.adapter.BookmarkAdapter;
import com.telsario.reader.android.adapter.ChapterListAdapter;
import com.telsario.reader.android.adapter.PageAdapter;
import com.telsario.reader.android.broadcast.BatteryReceiver;
import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.data.BookDigest;
import com.telsario.reader.android.data.BookDetail;
import com.telsario.reader.android.data.BookItem;
import com.telsario.reader.android.data.BookChapter;
import com.telsario.reader.android.data.ReadSettings;
import com.telsario.reader.android.data.ReaderSession;
import com.telsario.reader.android.data.ScreenConfig;
import com.telsario.reader.android.data.UserAccount;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.net.request.BookActionRequest;
import com.telsario.reader.android.net.request.BookAddRequest;
import com.telsario.reader.android.net.api.ChapterApi;
import com.telsario.reader.android.net.api.ChapterCommentApi;
import com.telsario.reader.android.ty.TyClient;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.util.BrightnessUtils;
import com.telsario.reader.android.util.ChapterDownloadCallback;
import com.telsario.reader.android.util.ChapterDownloader;
import com.telsario.reader.android.util.ChapterLoadListener;
import com.telsario.reader.android.util.ChapterOpener;
import com.telsario.reader.android.util.StringUtils;
import com.telsario.reader.android.widget.OnlinePageFactory;
import com.telsario.reader.android.widget.PageScroller;
import com.telsario.reader.android.widget.PageTouchListener;
import com.telsario.reader.android.widget.ReadTextView;
import com.telsario.reader.android.window.ChapterCommentWindow;
import com.telsario.reader.android.window.ChapterEventListener;
import com.telsario.reader.android.window.ReadWindow;
import com.telsario.reader.android.window.ReaderMenuListener;
import com.telsario.reader.android.window.ReaderSettingsPopup;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Besides the pull-to-refresh listener, the activity is the ChapterLoadListener that ChapterOpener
 * receives as `this`, so onLoadNext, onLoadPrevious, onPageTurned, onLoadCancelled, onNoMoney and
 * the menu bar callbacks arrive here.
 */
@SuppressLint("NewApi")
public class NovelReadOnlineActivity extends BaseActivity implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ScrollView>,
		ChapterLoadListener {

	/**
	 * Log tag shared by the Log calls in this class.
	 */
	static String className = NovelReadOnlineActivity.class.getSimpleName();
	/**
	 * Static, so it is shared by every instance and other classes. onResume resets it to 1, and
	 * loadChapterComment passes true as its network flag only while it equals 1.
	 */
	public static int currentPageMode = 1;

	TextView chapterTitleView;
	private ImageView dayNightToggle;
	private LinearLayout bottomBar;
	private ImageView brightnessIcon;
	private Button fontSizeButton;
	private Button bgColorButton;
	private Button chapterListButton;
	private Button shelfButton;
	private TextView menuBookNameView;
	private ImageView backIcon;
	private View menuView;
	ListView bookmarkListView;
	BookmarkAdapter bookmarkAdapter;
	ReadWindow bookmarkWindow;
	private BatteryReceiver batteryReceiver;
	OnlinePageFactory pageFactory;
	protected int batteryPercent;
	private ImageView titleImage;
	private ImageView titleIcon;
	UserAccount userInfo;
	Dialog addShelfDialog;
	String bookId;
	private String launchTag;
	private TextView chapterNameView;
	private View topLineView;
	private View bottomLineView;
	View bottomBarView;
	View topBarView;
	private View guideView;
	ChapterCommentWindow commentWindow;
	PullToRefreshScrollView refreshScrollView;
	private ScrollView scrollView;
	private LinearLayout scrollContent;
	LinearLayout chapterBar;
	TextView bookTitleView;
	TextView authorView;
	Activity activity;
	Context context;
	LinearLayout rootView;
	TextView chapterTitleText;
	TextView timeText;
	TextView batteryPercentText;
	private ImageButton menuButton;
	ViewPager pageViewPager;
	private PageAdapter pageAdapter;
	private List pageViews;
	TextView commentCountText;
	private ChapterListAdapter chapterListAdapter;
	ListView chapterListView;
	List chapterList;
	ReaderSettingsPopup chapterMenuWindow = null;
	PopupWindow chapterListPopup = null;
	/**
	 * These resource ids start at the day values and are overwritten by applyColorScheme and the
	 * set*ThemeRes and set*ChapterBarRes helpers. applyViewColors, applyChapterBarTheme and
	 * refreshPageViews read them, so a change shows only after one of those runs.
	 */
	private int pageTextColorRes = R.color.black;
	private int pageBgRes = R.drawable.novelread_bookbg1;
	/**
	 * fontSize is the size handed to each ReadTextView. loadChapterContent maps the saved level
	 * 1..4 to 16, 18, 20 or 22, so 18 matches level 2. lineSpacing is replaced by the saved value
	 * before every chapter is rendered.
	 */
	int fontSize = 18;
	int lineSpacing = 7;
	private int chapterTitleColorRes = R.color.chapter_day;
	int listTextColorRes = R.color.chapter_day;
	private int menuButtonColorRes = R.color.chapter_day;
	private int menuBookNameColorRes = R.color.pay_black;
	private int listHighlightColorRes = R.color.chapter_red_day;
	private int bottomBarBgRes = R.drawable.chapter_bottom_day;
	private int brightnessIconBgRes = R.drawable.chapter_day;
	private int dividerRes = R.drawable.title_line_day;
	private int dayNightToggleBgRes = R.drawable.chapter_title_line_day;
	private int backIconRes = R.drawable.chapter_back_day;
	/**
	 * -1 means the Intent carried no chapter. loadChapterData overwrites it with the page
	 * factory's index, and comment requests and openBook read it.
	 */
	int chapterIndex = -1;
	/**
	 * Keys are decimal strings such as "12", produced by BookChapter.getIndex() on insert and by
	 * String.valueOf on lookup. Both sides must use the same form or lookups miss.
	 */
	HashMap chapterCache = new HashMap();
	/**
	 * Fallback chapter and page used by restoreChapter, saveProgressOnExit, showChapterMenu and
	 * onResume when the current index has no chapter.
	 */
	ChapterHolder cachedChapterHolder = null;
	int cachedChapterOffset = 0;
	/**
	 * shelfBook is the session's current book for the ProductActivity and popupWindowList
	 * launches. bookProgress is the history record loaded from BookmarkManager.
	 */
	BookDetail shelfBook = null;
	Book bookProgress = null;
	/**
	 * Set by onNoMoney and consumed once by the next onResume, which clears it before acting.
	 */
	private boolean noMoneyFlag = false;
	/**
	 * Decided once by readNightModeFlag; updateChapterBarVisibility clears it after use, so only
	 * the first rendered chapter can show the title bar.
	 */
	private boolean showChapterBar = true;
	private int chapterBarTextColorRes = R.color.black;
	private int titleImageRes = R.drawable.title_day;
	private int titleIconRes = R.drawable.title_icon_day;
	private BookDigest currentBookmark = null;
	long startTime = 0L;
	public int batteryStatus = 0;
	/**
	 * These helpers are built in field initializers with `this`, before onCreate runs. uiHandler
	 * is published through ReaderSession in initReaderState and withdrawn in onDestroy.
	 */
	PageTouchListener pageTouchListener = new NovelReadPageTouchListener(this);
	ChapterEventListener chapterEventListener = new NovelReadChapterEventListener(this);
	ReaderMenuListener menuActionListener = new NovelReadMenuListener(this);
	Handler uiHandler = new NovelReadHandler(this);
	Runnable refreshRunnable = new NovelReadRefreshRunnable(this);

	/**
	 * Called from onDestroy. Nulling the field lets registerBatteryReceiver register a new
	 * receiver later.
	 */
	private void unregisterBatteryReceiver() {
		unregisterReceiver(batteryReceiver);
		batteryReceiver = null;
	}

	/**
	 * Writes the current chapter, page and percent into the history record for this book and user,
	 * or builds a new record from ReaderSession.currentBook when none exists. It then saves it and
	 * mirrors it into a BookItem. If there is no page factory, no session book or no current
	 * chapter, nothing is written. onBack and the back key call it.
	 */
	final void saveReadingProgress() {
		if (pageFactory != null
				&& ReaderSession.getInstance().currentBook != null
				&& getCurrentChapterHolder() != null
				&& getCurrentChapterHolder().chapter != null) {

			Book bookRecord = BookmarkManager.getInstance().findBook(bookId, userInfo.getUserId());
			if (bookRecord != null) {
				// Indices are stored as strings; chapter 12 page 3 becomes "12" and "3".
				bookRecord.setChapterIndex(new StringBuilder(String
						.valueOf(pageFactory.getChapterIndex())).toString());
				bookRecord.setPageIndex(new StringBuilder(String
						.valueOf(pageFactory.getPageIndex())).toString());
				bookRecord.setPercent(pageFactory.getStrPercent());
				Log.v("BD", "pagefactory.getStrPercent() = " + pageFactory.getStrPercent());
				bookRecord.author = ReaderSession.getInstance().currentBook.author;

				if (getCurrentChapterHolder() != null
						&& getCurrentChapterHolder().chapter != null) {
					bookRecord.chapterName = getCurrentChapterHolder().chapter.getName();
				} else {
					bookRecord.chapterName = "";
				}
				bookRecord.setReadType(ReaderSession.getInstance().currentBook.readType);
				bookRecord.setChapterNum(ReaderSession.getInstance().currentBook.chapterNum);
				bookRecord.setChapterCount(pageFactory.getChapterCount());
			} else {
				// A new record also takes the book's metadata from the session and the user id and
				// token from the current account.
				bookRecord = new Book();
				bookRecord.setChapterIndex(new StringBuilder(String
						.valueOf(pageFactory.getChapterIndex())).toString());
				bookRecord.setPageIndex(new StringBuilder(String
						.valueOf(pageFactory.getPageIndex())).toString());
				bookRecord.setReadType(ReaderSession.getInstance().currentBook.readType);
				bookRecord.setPercent(pageFactory.getStrPercent());
				bookRecord.setChapterNum(ReaderSession.getInstance().currentBook.chapterNum);
				bookRecord.author = ReaderSession.getInstance().currentBook.author;
				bookRecord.chapterName = getCurrentChapterHolder().chapter.getName();
				bookRecord.bookId = ReaderSession.getInstance().currentBook.id;
				bookRecord.intro = ReaderSession.getInstance().currentBook.intro;
				bookRecord.cover = ReaderSession.getInstance().currentBook.cover;
				bookRecord.wordCount = ReaderSession.getInstance().currentBook.wordCount;
				bookRecord.category = ReaderSession.getInstance().currentBook.category;
				bookRecord.serialStatus = ReaderSession.getInstance().currentBook.serialStatus;
				bookRecord.updateTime = ReaderSession.getInstance().currentBook.updateTime;
				bookRecord.bookName = ReaderSession.getInstance().currentBook.name;
				bookRecord.setChapterCount(pageFactory.getChapterCount());
				bookRecord.userId = ReaderApplication.getUserAccount().getUserId();
				bookRecord.token = ReaderApplication.getUserAccount().getToken();
				// Origin values are copied only when StringUtils.hasText accepts them; otherwise
				// the new Book keeps its own default.
				String originM = ReaderSession.getInstance().currentBook.originM;
				String originSh = ReaderSession.getInstance().currentBook.originSh;
				String originSe = ReaderSession.getInstance().currentBook.originSe;
				if (StringUtils.hasText(originM)) {
					bookRecord.originM = originM;
				}

				if (StringUtils.hasText(originSh)) {
					bookRecord.originSh = originSh;
				}

				if (StringUtils.hasText(originSe)) {
					bookRecord.originSe = originSe;
				}
			}
			// Each save path here resets synced to false before calling saveBook.
			bookRecord.synced = false;

			BookmarkManager.getInstance().saveBook(bookRecord);

			// saveBookmarkRecord only writes while the user is logged in.
			saveBookmarkRecord(bookRecord);
		}
	}

	/**
	 * Creates a shelf record with shelfState "0" from the current position and session book, only
	 * when findShelfBook finds none for this book and user. An existing shelf entry is left
	 * untouched, and no BookItem is written.
	 */
	final void addReadingRecordIfAbsent() {
		if (pageFactory != null
				&& ReaderSession.getInstance().currentBook != null
				&& getCurrentChapterHolder() != null
				&& getCurrentChapterHolder().chapter != null
				&& BookmarkManager.getInstance().findShelfBook(bookId, userInfo.getUserId()) == null) {

			Book bookInfo = new Book();
			bookInfo.setChapterIndex(new StringBuilder(String
					.valueOf(pageFactory.getChapterIndex())).toString());
			bookInfo.setPageIndex(new StringBuilder(String
					.valueOf(pageFactory.getPageIndex())).toString());
			bookInfo.setReadType(ReaderSession.getInstance().currentBook.readType);
			bookInfo.setPercent(pageFactory.getStrPercent());
			bookInfo.setChapterNum(ReaderSession.getInstance().currentBook.chapterNum);
			bookInfo.setChapterCount(pageFactory.getChapterCount());
			bookInfo.author = ReaderSession.getInstance().currentBook.author;
			bookInfo.chapterName = getCurrentChapterHolder().chapter.getName();
			bookInfo.bookId = ReaderSession.getInstance().currentBook.id;
			bookInfo.intro = ReaderSession.getInstance().currentBook.intro;
			bookInfo.cover = ReaderSession.getInstance().currentBook.cover;
			bookInfo.wordCount = ReaderSession.getInstance().currentBook.wordCount;
			bookInfo.category = ReaderSession.getInstance().currentBook.category;
			bookInfo.serialStatus = ReaderSession.getInstance().currentBook.serialStatus;
			bookInfo.updateTime = ReaderSession.getInstance().currentBook.updateTime;
			bookInfo.bookName = ReaderSession.getInstance().currentBook.name;
			bookInfo.synced = false;
			bookInfo.shelfState = "0";

			bookInfo.userId = ReaderApplication.getUserAccount().getUserId();
			bookInfo.token = ReaderApplication.getUserAccount().getToken();
			String originM = ReaderSession.getInstance().currentBook.originM;
			String originSh = ReaderSession.getInstance().currentBook.originSh;
			String originSe = ReaderSession.getInstance().currentBook.originSe;
			if (StringUtils.hasText(originM)) {
				bookInfo.originM = originM;
			}

			if (StringUtils.hasText(originSh)) {
				bookInfo.originSh = originSh;
			}

			if (StringUtils.hasText(originSe)) {
				bookInfo.originSe = originSe;
			}

			BookmarkManager.getInstance().saveShelfBook(bookInfo);
		}
	}

	/**
	 * Updates an existing shelf record with the current chapter, page, percent and chapter count
	 * and marks it unsynced. When the book is not on the shelf, nothing is created.
	 */
	final void updateReadingProgress() {
		if (pageFactory != null
				&& ReaderSession.getInstance().currentBook != null
				&& getCurrentChapterHolder() != null
				&& getCurrentChapterHolder().chapter != null) {

			Book bookInfo = BookmarkManager.getInstance().findShelfBook(bookId, userInfo.getUserId());
			if (bookInfo != null) {
				bookInfo.setChapterIndex(new StringBuilder(String
						.valueOf(pageFactory.getChapterIndex())).toString());
				bookInfo.setPageIndex(new StringBuilder(String
						.valueOf(pageFactory.getPageIndex())).toString());
				bookInfo.setPercent(pageFactory.getStrPercent());
				bookInfo.setChapterCount(pageFactory.getChapterCount());
				Log.v("BD", "pagefactory.getStrPercent() = " + pageFactory.getStrPercent());
				bookInfo.author = ReaderSession.getInstance().currentBook.author;
				if (getCurrentChapterHolder() != null
						&& getCurrentChapterHolder().chapter != null) {
					bookInfo.chapterName = getCurrentChapterHolder().chapter.getName();
				} else {
					bookInfo.chapterName = "";
				}
				bookInfo.setReadType(ReaderSession.getInstance().currentBook.readType);
				bookInfo.setChapterNum(ReaderSession.getInstance().currentBook.chapterNum);
				bookInfo.synced = false;
				BookmarkManager.getInstance().saveShelfBook(bookInfo);
			}
		}
	}

	/**
	 * Like saveReadingProgress, but the chapter stored is the fallback cachedChapterHolder's and
	 * the page is always "0". If cachedChapterHolder holds chapter "5", the record gets chapter
	 * "5" and page "0". Without a fallback it stores chapter "0", "0%" and an empty name. The
	 * percent still comes from the page factory. restoreChapter calls this before reloading.
	 */
	private void saveProgressOnExit() {
		if (pageFactory != null
				&& ReaderSession.getInstance().currentBook != null
				&& getCurrentChapterHolder() != null
				&& getCurrentChapterHolder().chapter != null) {
			Book bookRecord = BookmarkManager.getInstance().findBook(bookId, userInfo.getUserId());
			if (bookRecord != null) {
				if (cachedChapterHolder != null && cachedChapterHolder.chapter != null) {
					bookRecord.setChapterIndex(new StringBuilder(
							String.valueOf(cachedChapterHolder.chapter.getIndex())).toString());
					bookRecord.setPercent(pageFactory.getStrPercent());
					bookRecord.chapterName = cachedChapterHolder.chapter.getName();
				} else {
					bookRecord.setChapterIndex("0");
					bookRecord.setPercent("0%");
					bookRecord.chapterName = "";
				}

				bookRecord.setPageIndex("0");
				bookRecord.author = ReaderSession.getInstance().currentBook.author;
				bookRecord.setReadType(ReaderSession.getInstance().currentBook.readType);
				bookRecord.setChapterNum(ReaderSession.getInstance().currentBook.chapterNum);
			} else {
				bookRecord = new Book();

				if (cachedChapterHolder != null && cachedChapterHolder.chapter != null) {
					bookRecord.setChapterIndex(new StringBuilder(
							String.valueOf(cachedChapterHolder.chapter.getIndex())).toString());
					bookRecord.setPercent(pageFactory.getStrPercent());
					bookRecord.chapterName = cachedChapterHolder.chapter.getName();
				} else {
					bookRecord.setChapterIndex("0");
					bookRecord.setPercent("0%");
					bookRecord.chapterName = "";
				}

				bookRecord.setPageIndex("0");
				bookRecord.author = ReaderSession.getInstance().currentBook.author;
				bookRecord.setReadType(ReaderSession.getInstance().currentBook.readType);
				bookRecord.setChapterNum(ReaderSession.getInstance().currentBook.chapterNum);
				bookRecord.bookId = ReaderSession.getInstance().currentBook.id;
				bookRecord.intro = ReaderSession.getInstance().currentBook.intro;
				bookRecord.cover = ReaderSession.getInstance().currentBook.cover;
				bookRecord.wordCount = ReaderSession.getInstance().currentBook.wordCount;
				bookRecord.category = ReaderSession.getInstance().currentBook.category;
				bookRecord.serialStatus = ReaderSession.getInstance().currentBook.serialStatus;
				bookRecord.updateTime = ReaderSession.getInstance().currentBook.updateTime;
				bookRecord.bookName = ReaderSession.getInstance().currentBook.name;
				bookRecord.userId = ReaderApplication.getUserAccount().getUserId();
				bookRecord.token = ReaderApplication.getUserAccount().getToken();
				String originM = ReaderSession.getInstance().currentBook.originM;
				String originSh = ReaderSession.getInstance().currentBook.originSh;
				String originSe = ReaderSession.getInstance().currentBook.originSe;
				if (StringUtils.hasText(originM)) {
					bookRecord.originM = originM;
				}

				if (StringUtils.hasText(originSh)) {
					bookRecord.originSh = originSh;
				}

				if (StringUtils.hasText(originSe)) {
					bookRecord.originSe = originSe;
				}
			}
			bookRecord.synced = false;
			BookmarkManager.getInstance().saveBook(bookRecord);

			saveBookmarkRecord(bookRecord);
		}
	}

	/**
	 * Builds the add-to-shelf dialog. It is kept in addShelfDialog, where the positive and
	 * negative listener classes, which receive this activity, can reach it. The back key shows it
	 * when the book is missing from the shelf.
	 */
	private void showAddToShelfDialog() {
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_add_shelf, null);

		((TextView) dialogView.findViewById(R.id.title)).setText("加入书架");
		((TextView) dialogView.findViewById(R.id.message)).setText("是否将本书添加到书架？");
		((Button) dialogView.findViewById(R.id.negativeB)).setText("不了");
		((Button) dialogView.findViewById(R.id.positiveB)).setText("添加书架");

		((Button) dialogView.findViewById(R.id.positiveB))
				.setOnClickListener(new NovelReadAddShelfListener(this));
		((Button) dialogView.findViewById(R.id.negativeB))
				.setOnClickListener(new NovelReadSkipShelfListener(this));

		addShelfDialog = new Dialog(this, R.style.ReaderShelfDialog);
		addShelfDialog.setContentView(dialogView);
		addShelfDialog.show();
	}

	/**
	 * Only a launch tagged "LoadingActivity" opens HomeActivity; callers then finish this screen.
	 */
	final void returnToHomeIfLoading() {
		if (TextUtils.equals(launchTag, "LoadingActivity")) {
			HomeActivity.launch(activity);
		}
	}

	/**
	 * onCreate calls this after initReaderState.
	 */
	private void initRefreshView() {
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.chapter_page_scrollview);
		refreshScrollView.setOnRefreshListener(new NovelReadRefreshListener(this));
		scrollView = (ScrollView) refreshScrollView.getRefreshableView();
		scrollContent = (LinearLayout) findViewById(R.id.chapterview_scroll_content);
	}

	/**
	 * Only records resource ids; applyViewColors applies them. bottomBarBgRes is set directly by
	 * applyColorScheme instead.
	 */
	private void setDayThemeRes() {
		chapterTitleColorRes = R.color.chapter_day;
		listTextColorRes = R.color.chapter_day;
		menuButtonColorRes = R.color.chapter_day;
		menuBookNameColorRes = R.color.pay_black;
		brightnessIconBgRes = R.drawable.chapter_day;
		dividerRes = R.drawable.title_line_day;
		dayNightToggleBgRes = R.drawable.chapter_title_line_day;
		backIconRes = R.drawable.chapter_back_day;
		listHighlightColorRes = R.color.chapter_red_day;
	}

	private void setNightThemeRes() {
		chapterTitleColorRes = R.color.chapter_night;
		listTextColorRes = R.color.chapter_night1;
		menuButtonColorRes = R.color.chapter_night3;
		menuBookNameColorRes = R.color.chapter_night2;
		brightnessIconBgRes = R.drawable.chapter_night;
		dividerRes = R.drawable.title_line_night;
		dayNightToggleBgRes = R.drawable.chapter_title_line_night;
		backIconRes = R.drawable.chapter_back_night;
		listHighlightColorRes = R.color.chapter_red_night;
	}

	/**
	 * Applies the stored colors to the chapter-list drawer's views. Those fields are only assigned
	 * when showChapterListWindow first inflates the drawer, which is why it is called at the end
	 * of that method.
	 */
	private void applyViewColors() {

		AppUtils.setViewBackground(activity, menuView,
				getResources().getDrawable(pageBgRes));
		chapterTitleView.setTextColor(getResources().getColor(
				chapterTitleColorRes));

		fontSizeButton.setTextColor(getResources()
				.getColor(menuButtonColorRes));

		bgColorButton.setTextColor(getResources().getColor(
				menuButtonColorRes));

		shelfButton.setTextColor(getResources().getColor(
				menuButtonColorRes));

		chapterListButton.setTextColor(getResources()
				.getColor(menuButtonColorRes));

		menuBookNameView.setTextColor(getResources().getColor(
				menuBookNameColorRes));

		backIcon.setImageDrawable(getResources().getDrawable(
				backIconRes));

		AppUtils.setViewBackground(activity, dayNightToggle, getResources()
				.getDrawable(dayNightToggleBgRes));

		AppUtils.setViewBackground(activity, bottomBar, getResources()
				.getDrawable(bottomBarBgRes));

		AppUtils.setViewBackground(activity, brightnessIcon,
				getResources().getDrawable(brightnessIconBgRes));

		chapterListView.setDivider(getResources()
				.getDrawable(dividerRes));
	}

	private void setDayChapterBarRes() {
		chapterBarTextColorRes = R.color.black;
		titleImageRes = R.drawable.title_day;
		titleIconRes = R.drawable.title_icon_day;
	}

	private void setNightChapterBarRes() {
		chapterBarTextColorRes = R.color.chapter_night1;
		titleImageRes = R.drawable.title_night;
		titleIconRes = R.drawable.title_icon_night;
	}

	/**
	 * Gives the chapter title bar the same background drawable as the pages and applies the
	 * chapter-bar text color and images.
	 */
	final void applyChapterBarTheme() {
		AppUtils.setViewBackground(activity, chapterBar, getResources()
				.getDrawable(pageBgRes));
		authorView.setTextColor(getResources().getColor(
				chapterBarTextColorRes));

		bookTitleView.setTextColor(getResources().getColor(
				chapterBarTextColorRes));

		titleImage.setImageDrawable(getResources().getDrawable(
				titleImageRes));

		titleIcon.setImageDrawable(getResources().getDrawable(
				titleIconRes));
	}

	/**
	 * The extras "chapterIndex", "Novelid" and "tag" are read back by readIntentExtras. The tag
	 * picks the branch in setupPageFactory.
	 */
	public static void start(Context ctx, int index, String id, String tag) {
		Intent intent = new Intent(ctx, NovelReadOnlineActivity.class);
		intent.putExtra("chapterIndex", index);
		intent.putExtra("Novelid", id);
		intent.putExtra("tag", tag);
		ctx.startActivity(intent);
	}

	/**
	 * A no-op while logged out. An existing BookItem gets its position fields refreshed and
	 * updateTime set to the current milliseconds as a string. A new one is filled from the book's
	 * metadata and position; updateTime is not set there.
	 */
	private void saveBookmarkRecord(Book book) {
		if (ReaderApplication.isLoggedIn()) {
			UserAccount user = ReaderApplication.getUserAccount();
			BookItem record = BookmarkManager.getInstance().findBookItem(book.bookId, user.getUserId());
			if (record != null) {
				record.setPageIndex(book.getPageIndex());
				record.setChapterIndex(book.getChapterIndex());
				record.setSourceId(book.getSourceId());
				record.setPercent(book.getPercent());
				record.setUpdateTime(new StringBuilder(String.valueOf(System
						.currentTimeMillis())).toString());
			} else {
				record = new BookItem();
				record.setAuthor(book.author);
				record.setId(book.bookId);
				record.setBookId(book.bookId);
				record.setBookName(book.bookName);
				record.setChapterIndex(book.getChapterIndex());
				record.setPageIndex(book.getPageIndex());
				record.setSourceId(book.getSourceId());
				record.setCover(book.cover);
				record.setUserId(user.getUserId());
				record.setCategory(book.category);
				record.setPercent(book.getPercent());
				record.setRemark(book.remark);
				record.setLabel(book.label);
			}
			BookmarkManager.getInstance().saveBookItem(record, user.getUserId());
		}
	}

	/**
	 * deleteFile also creates the parent folders, so the downloader writes into an existing
	 * directory.
	 */
	private void redownloadChapterFile(String url, String path,
			ChapterDownloadCallback callback) {
		deleteFile(path);
		new ChapterDownloader().download(url, path, callback);
	}

	private void loadChapterContent(String localPath) {
		try {
			// The saved spacing and font size are applied before the content is loaded and split
			// into pages. Any exception leaves the previous pages in place and shows a message.
			ReadSettings settings = AppUtils.getReadSettings(activity);
			lineSpacing = settings.getLineSpacing();

			pageFactory.setLineSpacing(lineSpacing);
			pageFactory.setFontSize(settings.getFontSize());
			// Steps run in this order: load the chapter file, prepare it, drop the previous pages,
			// then split the new text. refreshPageViews later reads the result through getPages().
			pageFactory.loadChapter(getCurrentChapterHolder().chapter, localPath);
			pageFactory.prepareChapter();
			pageFactory.clearPages();
			pageFactory.splitPages();
			// The page factory receives the saved level itself, while fontSize receives a size;
			// level 3 gives 20. A level outside 1..4 leaves fontSize unchanged.
			switch (settings.getFontSize()) {
			case 1:
				fontSize = 16;
				break;
			case 2:
				fontSize = 18;
				break;
			case 3:
				fontSize = 20;
				break;
			case 4:
				fontSize = 22;
				break;
			default:
				break;
			}
			// The color scheme is applied before refreshReadView so the new pages are built with
			// the current background and text color.
			applyColorScheme(settings.getNovelReadBgType());

			applyChapterBarTheme();
			updateTitleText();
			refreshReadView();
			updateChapterBarVisibility();
			loadChapterComment();
		} catch (Exception e) {
			AppUtils.showToast(activity, "加载失败，请重试");
		}
	}

	/**
	 * Passing true ORs FLAG_FULLSCREEN into the window flags. Passing false masks it out and also
	 * sets FLAG_LAYOUT_IN_SCREEN. showChapterMenu passes false while its popup is open.
	 */
	void setFullScreenFlag(boolean useFullScreen) {
		if (useFullScreen) {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(params);
		} else {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(params);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		}
	}

	// Builds the holder from an already downloaded chapter file, or returns null.
	final ChapterHolder loadChapterHolder(String novelId, int index) {
		ChapterHolder chapterHolder = null;
		// isChapterFileExist treats a missing or zero-length file as absent, so an empty file
		// never yields a holder.
		if (isChapterFileExist(buildChapterFilePath(novelId, index))) {
			Log.v("BD", "currIndex = " + index);
			BookChapter localChapter = new ChapterApi().getLocalChapter(novelId,
					new StringBuilder(String.valueOf(index)).toString());
			if (localChapter != null) {
				chapterHolder = new ChapterHolder(this);
				chapterHolder.chapter = localChapter;
				// State 2 is the state loadChapterData renders from disk. The holder is cached
				// under its chapter's own index string.
				chapterHolder.downloadState = 2;

				chapterCache.put(chapterHolder.chapter.getIndex(), chapterHolder);
			}
		}
		return chapterHolder;
	}

	/**
	 * Brings the page factory's current chapter onto the screen and starts the neighbouring loads.
	 * A parse failure of the chapter count aborts silently through the NumberFormatException
	 * catch.
	 */
	final void loadChapterData(int preloadCount) {
		try {
			// onLoadPrevious passes the full chapter count; with 350 chapters the count is cut to
			// 200.
			if (preloadCount > 200) {
				preloadCount = 200;
			}

			if (!TextUtils.isEmpty(bookId)) {
				// An index past the end is moved to the last chapter's first page; with a count of
				// "120" and index 125, the factory goes to chapter 119, page 0.
				if (pageFactory.getChapterIndex() >= Integer
						.parseInt(pageFactory.getChapterCount())) {
					pageFactory.setChapterIndex(Integer
							.parseInt(pageFactory.getChapterCount()) - 1);
					pageFactory.setPageIndex(0);
				}
				// chapterIndex follows the chapter being loaded; comments, the comment position and
				// openBook read it.
				chapterIndex = pageFactory.getChapterIndex();

				// The pager is rebuilt before loading, so it shows whatever pages the factory
				// currently holds until loadChapterContent replaces them.
				refreshPageViews();

				if (getCurrentChapterHolder() != null
						&& getCurrentChapterHolder().chapter != null) {
					switch (getCurrentChapterHolder().downloadState) {
					// Not yet downloaded: mark it as being read, fetch or reuse its file, then
					// preload the previous chapter and up to preloadCount following ones.
					case 0:
						if (getCurrentChapterHolder().readState == 0) {
							getCurrentChapterHolder().readState = 1;
						}

						downloadChapterIfMissing(
								getCurrentChapterHolder().chapter.getBookId(),
								pageFactory.getChapterIndex());

						preloadChapterByIndex(getCurrentChapterHolder().chapter.getBookId(),
								pageFactory.getChapterIndex());

						preloadChapters(getCurrentChapterHolder().chapter.getBookId(),
								pageFactory.getChapterIndex(), preloadCount);
						break;
					// State 1 only marks the chapter as being read; nothing is started.
					case 1:
						if (getCurrentChapterHolder().readState == 0) {
							getCurrentChapterHolder().readState = 1;
						}
						break;
					// File on disk. payState 1 renders it and preloads neighbours; payState 0
					// routes through openChapter; any other value shows a no-permission toast.
					case 2:
						AppUtils.dismissLoading(activity);

						if (getCurrentChapterHolder().chapter.getPayState() == 1) {
							loadChapterContent(buildChapterFilePath(
									getCurrentChapterHolder().chapter.getBookId(),
									pageFactory.getChapterIndex()));

							preloadChapterByIndex(getCurrentChapterHolder().chapter.getBookId(),
									pageFactory.getChapterIndex());

							preloadChapters(getCurrentChapterHolder().chapter.getBookId(),
									pageFactory.getChapterIndex(), preloadCount);
							break;
						}
						if (getCurrentChapterHolder().chapter.getPayState() == 0) {
							// When chargeMode is "1" and chargeType is not 3, the operator-flagged
							// path applies. chargeType 1 uses it only when the converted operator
							// code is "2" and otherwise opens normally. chargeType 2 always uses
							// it. Any other chargeType opens nothing.
							if ("1".equals(ReaderSession.getInstance().currentBook.chargeMode)
									&& ReaderSession.getInstance().currentBook.chargeType != 3) {

								String chapterFlag = AppUtils.convertOperator(
										AppUtils.getNetworkOperator(activity));

								if (ReaderSession.getInstance().currentBook.chargeType == 1) {
									if ("2".equals(chapterFlag)) {
										openChapter(getCurrentChapterHolder().chapter, chapterFlag);
										break;
									}
									openChapter(getCurrentChapterHolder().chapter);
									break;
								}
								if (ReaderSession.getInstance().currentBook.chargeType == 2) {
									openChapter(getCurrentChapterHolder().chapter, chapterFlag);
								}
								break;
							}
							openChapter(getCurrentChapterHolder().chapter);
							break;
						}
						AppUtils.showToast(activity, "没有权限阅读，请返回重试");
						break;
					default:
						Log.v(className, "下载状态为默认");
						break;
					}
				} else if (AppUtils.isNetworkAvailable(activity, false)) {
					showLoading("正在加载...", true);
					new ChapterApi().requestChapter(bookId,
							new StringBuilder(String.valueOf(pageFactory.getChapterIndex())).toString(),
							ReaderSession.getInstance().sourceId,
							ReaderSession.getInstance().channelId,
							ReaderApplication.getUserAccount().getToken(),
							new NovelReadChapterCallback(this, preloadCount),
							AppUtils.isNetworkAvailable(context, false));
				}
			}
		} catch (NumberFormatException e) {
		}
	}

	/**
	 * The order matters: the handler is published first, bookId and the launch tag must be read
	 * before any lookup, and the chapter bar flag is set before the first render. The page factory
	 * is then built and loading starts. The battery receiver is registered and the refresh
	 * runnable posted last.
	 */
	private void initReaderState() {
		ReaderSession.getInstance().handler = uiHandler;
		readIntentExtras();

		readNightModeFlag();

		ReadSettings settings = AppUtils.getReadSettings(activity);
		// The saved read position belongs to one novel. If the settings hold novel A and novel B
		// is opened, the id becomes B and the position resets to 0.
		if (!TextUtils.equals(settings.getNovelId(), bookId)) {
			settings.setNovelId(bookId);
			settings.setReadPosition(0);
			AppUtils.saveReadSettings(activity, settings);
		}

		setupPageFactory();
		registerBatteryReceiver();
		postRefresh();
	}

	final void startBackgroundLoad() {
		// Each call starts a new plain thread running NovelReadChapterListTask.
		new Thread(new NovelReadChapterListTask(this)).start();
	}

	/**
	 * Builds the page factory at screen size and starts loading according to the launch tag. It
	 * writes authorView and bookTitleView, so bindViews must have run first, as onCreate ensures.
	 */
	private void setupPageFactory() {
		pageFactory = new OnlinePageFactory(this,
				ScreenConfig.screenWidth, ScreenConfig.screenHeight, lineSpacing);
		pageFactory.setPageTouchListener(pageTouchListener);
		// From a product page the session book drives loading. A history record restores both page
		// and chapter; without one, the page is 0 and chapterIndex keeps the Intent value. A null
		// session book loads nothing.
		if (TextUtils.equals(launchTag, "ProductActivity")) {
			shelfBook = ReaderSession.getInstance().currentBook;
			if (shelfBook != null) {
				pageFactory.setSourceId(shelfBook.sourceId);
				startBackgroundLoad();
				bookProgress = BookmarkManager.getInstance().findBook(bookId, userInfo.getUserId());
				if (bookProgress == null) {
					pageFactory.setPageIndex(0);
				} else {
					pageFactory.setPageIndex(Integer.parseInt(bookProgress.getPageIndex()));
					chapterIndex = Integer.parseInt(bookProgress.getChapterIndex());
				}

				// authorView receives the author followed by " 著", and bookTitleView receives
				// the title.
				authorView.setText(shelfBook != null ? new StringBuilder(
						String.valueOf(shelfBook.author)).append(" 著").toString()
						: bookProgress != null ? new StringBuilder(
								String.valueOf(bookProgress.author)).append(" 著").toString() : "");

				bookTitleView.setText(shelfBook != null ? shelfBook.name
						: bookProgress != null ? bookProgress.title : "");

				pageFactory.setChapterIndex(chapterIndex);

				loadChapterData(9);
			}

		} else if (TextUtils.equals(launchTag, "popupWindowList")) {
			shelfBook = ReaderSession.getInstance().currentBook;
			pageFactory.setSourceId(shelfBook.sourceId);
			startBackgroundLoad();
			pageFactory.setPageIndex(0);
			if (chapterIndex < 0) {
				chapterIndex = 0;
			}

			authorView.setText(shelfBook != null ? new StringBuilder(
					String.valueOf(shelfBook.author)).append(" 著").toString() : "");

			bookTitleView.setText(shelfBook != null ? shelfBook.name : "");

			pageFactory.setChapterIndex(chapterIndex);

			loadChapterData(9);
		} else if (!TextUtils.equals(launchTag, "HomeActivity")
				&& !TextUtils.equals(launchTag, "LoadingActivity")) {
			shelfBook = null;

			bookProgress = BookmarkManager.getInstance().findBook(bookId, userInfo.getUserId());
			authorView.setText(bookProgress != null ? new StringBuilder(String
					.valueOf(bookProgress.author)).append(" 著").toString() : "");

			bookTitleView.setText(bookProgress != null ? bookProgress.title : "");

			pageFactory.setSourceId(bookProgress.getSourceId());
			startBackgroundLoad();

			pageFactory.setPageIndex(Integer.parseInt(bookProgress.getPageIndex()));
			chapterIndex = Integer.parseInt(bookProgress.getChapterIndex());

			pageFactory.setChapterIndex(chapterIndex);

			loadChapterData(9);
		} else {
			showLoading("正在加载...", true);

			new BookAddRequest().request(bookId,
					ReaderSession.getInstance().sourceId,
					ReaderSession.getInstance().channelId,
					ReaderApplication.getUserAccount().getToken(),
					new NovelReadBookAddCallback(this),
					AppUtils.isNetworkAvailable(this, false));
		}
	}

	/**
	 * A history record whose readFlag is "1" hides the chapter title bar. Any other value, or no
	 * record, shows it.
	 */
	private void readNightModeFlag() {
		Book book = BookmarkManager.getInstance().findBook(bookId, userInfo.getUserId());
		if (book != null && "1".equals(book.readFlag)) {
			showChapterBar = false;
		} else {
			showChapterBar = true;
		}
	}

	/**
	 * The flag is cleared after each call. The first chapter rendered follows readNightModeFlag,
	 * and every later chapter hides the bar.
	 */
	private void updateChapterBarVisibility() {
		if (!showChapterBar) {
			chapterBar.setVisibility(View.GONE);
		} else {
			chapterBar.setVisibility(View.VISIBLE);
		}

		showChapterBar = false;
	}

	/**
	 * Rebuilds the pager from the factory's pages: one ReadTextView per page, each page a Vector
	 * of lines. The pageViews list is reused, but the adapter and page-change listener are
	 * replaced each time. An empty page list disables swiping. Any exception is swallowed and
	 * leaves the pager partly rebuilt.
	 */
	final void refreshPageViews() {
		AppUtils.setViewBackground(activity, pageViewPager,
				getResources().getDrawable(pageBgRes));
		try {
			List views = pageFactory.getPages();

			if (pageViews != null) {
				pageViews.clear();
			} else {
				pageViews = new ArrayList();
			}

			for (int i = 0; i < views.size(); i++) {
				ReadTextView view = new ReadTextView(
						context,
						activity,
						ScreenConfig.screenWidth,
						ScreenConfig.screenHeight,
						(Vector) views.get(i),
						pageTextColorRes,
						pageBgRes, fontSize,
						lineSpacing);

				view.postInvalidate();
				view.setOnClickListener(new NovelReadPageClickListener(this));
				view.setOnTouchListener(new NovelReadPageViewTouchListener(this));
				pageViews.add(view);
			}

			AppUtils.setViewBackground(activity, pageViewPager,
					getResources().getDrawable(pageBgRes));

			pageAdapter = new PageAdapter();
			pageAdapter.setViews(pageViews);

			pageViewPager.setAdapter(pageAdapter);

			if (pageViews.size() <= 0) {
				pageViewPager.setEnabled(false);
			} else {
				pageViewPager.setEnabled(true);
			}
			pageViewPager.setOnPageChangeListener(new NovelReadPageChangeListener(this));
			// Set after the adapter so a restored page index lands on the right page.
			pageViewPager.setCurrentItem(pageFactory.getPageIndex());
		} catch (Exception e) {
		}
	}

	final void updateTitleText() {
		if (TextUtils.isEmpty(pageFactory.getChapterTitle())) {
			chapterTitleText.setText(pageFactory.getChapterTitle());
		} else {
			chapterTitleText.setText(pageFactory.getChapterTitle());
		}
	}

	/**
	 * Renders the current chapter again from its local file using the current settings. It does
	 * nothing when there is no current chapter, and exceptions are swallowed.
	 */
	final void reloadCurrentChapter() {
		try {
			if (getCurrentChapterHolder() != null
					&& getCurrentChapterHolder().chapter != null) {
				loadChapterContent(buildChapterFilePath(
						getCurrentChapterHolder().chapter.getBookId(),
						pageFactory.getChapterIndex()));
			}
		} catch (Exception e) {
		}
	}

	private void readIntentExtras() {
		// A missing chapter extra gives -1; missing string extras give null.
		chapterIndex = getIntent().getIntExtra("chapterIndex", -1);
		bookId = getIntent().getStringExtra("Novelid");
		launchTag = getIntent().getStringExtra("tag");
	}

	private void bindMenuButton() {
		menuButton.setOnClickListener(new NovelReadMenuButtonListener(this));
	}

	/**
	 * The count text is cleared first so a previous chapter's count never lingers. Comments are
	 * requested only when AppUtils.isDanmuEnabled allows it and a current chapter exists. The
	 * request uses the chapterIndex field, so loadChapterData must have synced it with the
	 * factory.
	 */
	final void loadChapterComment() {
		commentCountText.setText("");

		if (AppUtils.isDanmuEnabled(activity)) {
			ChapterHolder holder = getCurrentChapterHolder();
			if (holder != null && holder.chapter != null) {
				BookChapter chapter = holder.chapter;
				new ChapterCommentApi().requestComments("1", bookId, chapter.getChapterId(),
						new StringBuilder(String.valueOf(chapterIndex)).toString(), "100",
						new NovelReadCommentCallback(this, chapter),
						AppUtils.isNetworkAvailable(activity,
								currentPageMode != 1 ? false : true));
			}
		}
	}

	private void bindViews() {

		rootView = (LinearLayout) findViewById(R.id.novelread_linear);
		chapterTitleText = (TextView) findViewById(R.id.percent);
		timeText = (TextView) findViewById(R.id.time);
		timeText.setText(AppUtils.getCurrentTime());

		commentCountText = (TextView) findViewById(R.id.tvDanMu);
		batteryPercentText = (TextView) findViewById(R.id.batterypowerPercenttext);
		pageViewPager = (ViewPager) findViewById(R.id.vp);
		// Swap the pager's scroller via reflection to control the page turn speed
		try {
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			PageScroller mScroller = new PageScroller(
					pageViewPager.getContext(),
					new AccelerateInterpolator());
			mField.set(pageViewPager, mScroller);
			// Each page turn then takes 300 ms with an accelerating curve. If the private field
			// cannot be found or set, the exception is swallowed and the pager keeps its own
			// scroller.
			mScroller.setDuration(300);
		} catch (Exception e) {
		}

		menuButton = (ImageButton) findViewById(R.id.tool);
		chapterNameView = (TextView) findViewById(R.id.tvChapterName);

		topLineView = findViewById(R.id.novelread_line);
		bottomLineView = findViewById(R.id.novelread_line2);
		bottomBarView = findViewById(R.id.novelread_bottombar);
		topBarView = findViewById(R.id.novelread_topbar);

		chapterBar = (LinearLayout) findViewById(R.id.llTitlePage);
		authorView = (TextView) findViewById(R.id.authorTV);
		bookTitleView = (TextView) findViewById(R.id.bookTV);
		titleImage = (ImageView) findViewById(R.id.ivTitle);
		titleIcon = (ImageView) findViewById(R.id.ivTitleIcon);
		guideView = findViewById(R.id.guideView);
		// guideListener hides the guide and stores false, so it appears until the user dismisses
		// it.
		if (AppUtils.shouldShowGuide(activity)) {
			guideView.setVisibility(View.VISIBLE);
		}

		commentWindow = (ChapterCommentWindow) findViewById(R.id.danmuWindow);
		chapterBar.setOnTouchListener(new NovelReadChapterBarTouchListener(this));
	}

	/**
	 * While chapterList is null, every call shows the loading indicator and sends a new request to
	 * NovelReadChapterListCallback. Once it is set, the drawer opens directly.
	 */
	final void loadChapterList() {
		if (chapterList == null) {
			showLoading("正在加载...", true);

			BookActionRequest.getInstance().request(bookId, "1",
					ReaderSession.getInstance().currentBook.sourceId,
					new NovelReadChapterListCallback(this),
					AppUtils.isNetworkAvailable(this));
		} else {
			showChapterListWindow(activity, chapterList);
		}
	}

	/**
	 * Registers only when no receiver is held. ACTION_BATTERY_CHANGED is a sticky broadcast, so
	 * the current battery state arrives right after registering.
	 */
	private void registerBatteryReceiver() {
		if (batteryReceiver == null) {
			IntentFilter batFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			batteryReceiver = new BatteryReceiver(new NovelReadBatteryListener(this));
			registerReceiver(batteryReceiver, batFilter);
		}
	}

	public void FullScreensListener(View v) {
	}

	/**
	 * Looks up the holder for the factory's index minus one; at chapter 4 that is key "3". Chapter
	 * 0 gives null. A cache miss falls back to the local file through loadChapterHolder, which
	 * also caches the result.
	 */
	public ChapterHolder getPreviousChapterHolder() {
		ChapterHolder holder = null;

		if (chapterCache != null && pageFactory != null) {
			int prevIndex = pageFactory.getChapterIndex() - 1;
			if (prevIndex >= 0) {
				holder = (ChapterHolder) chapterCache.get(new StringBuilder(
						String.valueOf(prevIndex)).toString());
				if (holder == null) {
					holder = loadChapterHolder(bookId, prevIndex);
				}
			}
		}

		return holder;
	}

	/**
	 * Sets a window-level brightness override; it does not change the system setting.
	 */
	public void setScreenBrightness(float lightValue) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = lightValue;
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * With download mode 1 and a known previous chapter, ChapterOpener prefetches it. Otherwise,
	 * as in every other mode, the previous index is requested from the server, with its target
	 * file path passed to the callback. At currIndex 0 nothing happens.
	 */
	public void preloadPreviousChapter(int currIndex) {
		if (AppUtils.getReadSettings(activity).getDownloadMode() == 1) {
			if (getPreviousChapterHolder() != null
					&& getPreviousChapterHolder().chapter != null) {
				new ChapterOpener().prefetchChapter(activity, bookId,
						getPreviousChapterHolder().chapter.getChapterId(),
						getPreviousChapterHolder(), new NovelReadPreviousOpenCallback(this));
			} else {
				Log.v(className, "loadNextChapterFile : currIndex = " + currIndex);
				if (currIndex - 1 >= 0) {
					int prevIndex = currIndex - 1;
					String chapterFilePath = buildChapterFilePath(bookId, prevIndex);
					new ChapterApi().requestChapter(bookId,
							new StringBuilder(String.valueOf(prevIndex)).toString(),
							ReaderSession.getInstance().sourceId,
							ReaderSession.getInstance().channelId,
							ReaderApplication.getUserAccount().getToken(),
							new NovelReadPreviousChapterCallback(this, chapterFilePath),
							AppUtils.isNetworkAvailable(context, false));
				}
			}
		} else {
			Log.v(className, "loadNextChapterFile : currIndex = " + currIndex);
			if (currIndex - 1 >= 0) {
				int prevIndex = currIndex - 1;
				String chapterFilePath = buildChapterFilePath(bookId, prevIndex);
				new ChapterApi().requestChapter(bookId,
						new StringBuilder(String.valueOf(prevIndex)).toString(),
						ReaderSession.getInstance().sourceId,
						ReaderSession.getInstance().channelId,
						ReaderApplication.getUserAccount().getToken(),
						new NovelReadPreviousDownloadCallback(this, chapterFilePath),
						AppUtils.isNetworkAvailable(context, false));
			}
		}
	}

	/**
	 * Opens the reading-settings popup for the current page. With no current chapter it jumps to
	 * the fallback chapter, or calls restoreChapter and returns when there is none. The popup is
	 * built once and later reshown, and font size, theme and spacing are reapplied from saved
	 * settings each time. A NumberFormatException from index parsing aborts silently.
	 */
	public void showChapterMenu(Activity activity) {
		try {
			boolean isDigestInDB = false;
			if (getCurrentChapterHolder() == null
					|| getCurrentChapterHolder().chapter == null) {
				if (cachedChapterHolder == null) {
					restoreChapter();
					return;
				}

				pageFactory.setChapterIndex(Integer
						.parseInt(cachedChapterHolder.chapter.getIndex()));
			}

			if (chapterMenuWindow == null) {
				chapterMenuWindow = new ReaderSettingsPopup(
						activity, (int) (pageFactory.getProgress() * 100.0F));
				chapterMenuWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
				chapterMenuWindow.setSoftInputMode(18);
				Log.e(className, "getFontSize = " + AppUtils.getReadSettings(this.activity).getFontSize());

				chapterMenuWindow.applyFontSize(AppUtils.getReadSettings(this.activity).getFontSize(), false);
				Log.e(className, "getNovelReadBgType = "
						+ AppUtils.getReadSettings(this.activity).getNovelReadBgType());

				chapterMenuWindow.applyTheme(
						AppUtils.getReadSettings(this.activity).getNovelReadBgType(), false);
				chapterMenuWindow.selectBgStyle(AppUtils.getReadSettings(this.activity).getLineSpacing());
				chapterMenuWindow.setMenuListener(menuActionListener);

				chapterMenuWindow.setBackgroundDrawable(new BitmapDrawable(
						getResources()));
				chapterMenuWindow.setOutsideTouchable(true);
				chapterMenuWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

				// The dismiss listener is attached only when the popup is created; reshowing keeps
				// it.
				chapterMenuWindow.setOnDismissListener(new NovelReadSettingsDismissListener(this));
			} else {
				chapterMenuWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
				Log.e(className, "getFontSize = " + AppUtils.getReadSettings(this.activity).getFontSize());

				chapterMenuWindow.applyFontSize(AppUtils.getReadSettings(this.activity).getFontSize(), false);
				Log.e(className, "getNovelReadBgType = "
						+ AppUtils.getReadSettings(this.activity).getNovelReadBgType());

				chapterMenuWindow.applyTheme(
						AppUtils.getReadSettings(this.activity).getNovelReadBgType(), false);
				chapterMenuWindow.selectBgStyle(AppUtils.getReadSettings(this.activity).getLineSpacing());
				chapterMenuWindow.refreshScrollMode();
			}

			chapterMenuWindow.playPanelAnimations(context);
			chapterMenuWindow.toggleBrightnessMode();
			chapterMenuWindow.setChapterTitles(getCurrentChapterHolder().chapter.getName(),
					ReaderSession.getInstance().currentBook != null
							? ReaderSession.getInstance().currentBook.name : "",
					pageFactory.getChapterTitle());
			chapterMenuWindow.setChapterIds(
					getCurrentChapterHolder().chapter.getBookId(),
					getCurrentChapterHolder().chapter.getChapterId(),
					new StringBuilder(String.valueOf(chapterIndex)).toString());
			setFullScreenFlag(false);

			// An existing bookmark for this book, chapter and page is reused and flagged as
			// stored. Otherwise a new BookDigest is built and passed as not stored.
			currentBookmark = BookmarkManager.getInstance().findBookmark(bookId,
					new StringBuilder(String.valueOf(pageFactory.getChapterIndex())).toString(),
					new StringBuilder(String.valueOf(pageFactory.getPageIndex())).toString());

			if (currentBookmark == null) {
				currentBookmark = new BookDigest();
				currentBookmark.bookId = bookId;
				currentBookmark.chapterIndex = new StringBuilder(
						String.valueOf(pageFactory.getChapterIndex())).toString();
				currentBookmark.pageIndex = new StringBuilder(
						String.valueOf(pageFactory.getPageIndex())).toString();
				currentBookmark.chapterName = getCurrentChapterHolder().chapter.getName();

				// The digest is built from the first two non-blank lines of the page
				Vector digest = (Vector) pageFactory.getPages().get(pageFactory.getPageIndex());
				if (digest != null && !digest.isEmpty() && digest.size() > 0) {
					int count = digest.size();
					int i = 0;
					if (pageFactory.getPageIndex() == 0 && count > 2) {
						i = 1;
					} else {
						i = 0;
					}

					int wordCount = 0;
					while (i < count) {
						String word = ((String) digest.get(i)).replace("\t", "").trim();
						if (!StringUtils.isBlank(word.replace("\u3000\u3000", ""))) {
							currentBookmark.content = new StringBuilder(
									String.valueOf(currentBookmark.content)).append(word).toString();
							wordCount++;

							if (2 == wordCount) {
								break;
							}
						}

						i++;
					}
					currentBookmark.content = new StringBuilder(
							String.valueOf(currentBookmark.content)).append("...").toString();
				}
				currentBookmark.userId = ReaderApplication.getUserAccount().getUserId();
				currentBookmark.token = ReaderApplication.getUserAccount().getToken();
			} else {
				isDigestInDB = true;
			}

			chapterMenuWindow.setBookmark(currentBookmark, isDigestInDB);
		} catch (NumberFormatException e) {
		}
	}

	/**
	 * Opens the chapter-list drawer on the left. The first call inflates it, wires its buttons and
	 * binds the given chapter list and its item listener. Later calls only refresh cache state,
	 * colors, selection and bookmarks before reshowing, so the list passed then is not bound
	 * again. Both paths end with applyViewColors.
	 */
	public void showChapterListWindow(Activity activity, List list) {
		if (chapterListPopup == null) {
			menuView = LayoutInflater.from(this).inflate(R.layout.novelread_chapter_menu, null);
			chapterListPopup = new PopupWindow(menuView);
			chapterListPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			chapterListPopup.setWidth(ScreenConfig.screenWidth);

			backIcon = (ImageView) menuView.findViewById(R.id.dr_bookmark);
			backIcon.setOnClickListener(new NovelReadBackListener(this));

			chapterTitleView = (TextView) menuView.findViewById(R.id.dr_mulu);
			dayNightToggle = (ImageView) menuView.findViewById(R.id.dr_ri);
			bottomBar = (LinearLayout) menuView.findViewById(R.id.dr_dibu);
			brightnessIcon = (ImageView) menuView.findViewById(R.id.dr_light);
			menuBookNameView = (TextView) menuView.findViewById(R.id.dr_name);
			menuBookNameView.setText(ReaderSession.getInstance().currentBook.name);
			((TextView) menuView.findViewById(R.id.author))
					.setText("作者：" + ReaderSession.getInstance().currentBook.author);

			((Button) menuView.findViewById(R.id.dr_pingluns))
					.setOnClickListener(new NovelReadCommentButtonListener(this));

			bgColorButton = (Button) menuView.findViewById(R.id.dr_beijing);
			bgColorButton.setOnClickListener(new NovelReadBgColorListener(this));

			fontSizeButton = (Button) menuView.findViewById(R.id.dr_star);
			fontSizeButton.setOnClickListener(new NovelReadFontSizeListener(this));

			chapterListButton = (Button) menuView.findViewById(R.id.dr_mulus);
			chapterListButton.setOnClickListener(new NovelReadChapterListButtonListener(this));

			shelfButton = (Button) menuView.findViewById(R.id.dr_jiarushujia);
			shelfButton.setOnClickListener(new NovelReadShelfButtonListener(this));

			chapterListView = (ListView) menuView.findViewById(R.id.reader_menu_list_bookmark);
			chapterListAdapter = new ChapterListAdapter(this);
			chapterListView.setAdapter(chapterListAdapter);
			// Selection follows the factory's current chapter, so the list opens scrolled to the
			// chapter being read.
			chapterListView.setSelection(pageFactory.getChapterIndex());

			chapterListAdapter.setSelectedIndex(pageFactory.getChapterIndex());
			chapterListAdapter.setChapters(list);
			chapterListAdapter.setCacheAndColors(chapterCache, listTextColorRes, listHighlightColorRes);

			chapterListPopup.setBackgroundDrawable(null);
			chapterListPopup.setAnimationStyle(R.style.ReaderDrawerAnimation);
			chapterListPopup.update();
			chapterListPopup.setTouchable(true);
			chapterListPopup.setFocusable(true);
			chapterListPopup.setOutsideTouchable(true);

			chapterListPopup.showAtLocation(rootView, Gravity.LEFT, 0, 0);

			chapterListView.setOnItemClickListener(new NovelReadChapterItemListener(this, list));

			bookmarkListView = (ListView) menuView.findViewById(R.id.dr_bookmarks);
			bookmarkAdapter = new BookmarkAdapter(this);
			bookmarkListView.setAdapter(bookmarkAdapter);
			// Bookmarks are reloaded from BookmarkManager on every opening so new or deleted ones
			// appear.
			List bookmarks = BookmarkManager.getInstance().getBookmarks(bookId);
			bookmarkAdapter.setBookmarks(bookmarks, listTextColorRes);

			bookmarkListView.setOnItemClickListener(new NovelReadBookmarkItemListener(this, list));
			bookmarkListView.setOnItemLongClickListener(new NovelReadBookmarkLongClickListener(this));
		} else {
			chapterListAdapter.setCacheAndColors(chapterCache, listTextColorRes, listHighlightColorRes);
			chapterListView.setSelection(pageFactory.getChapterIndex());
			chapterListAdapter.setSelectedIndex(pageFactory.getChapterIndex());

			List bookmarks = BookmarkManager.getInstance().getBookmarks(bookId);
			bookmarkAdapter.setBookmarks(bookmarks, listTextColorRes);

			chapterListPopup.showAtLocation(rootView, Gravity.LEFT, 0, 0);
		}

		applyViewColors();
	}

	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ScrollView> refreshView) {
	}

	public void putChapterHolder(ChapterHolder headHolder) {
		// Stored under the chapter's own index string, replacing any holder already cached for
		// that index; the holder's chapter must be set.
		chapterCache.put(headHolder.chapter.getIndex(), headHolder);
	}

	/**
	 * readType "1" opens the whole book through ChapterOpener.openBook at the chapterIndex field.
	 * readType "2" opens this single chapter and shows loading, passing true when download mode is
	 * 0 or 2. Any other readType does nothing.
	 */
	protected void openChapter(BookChapter chapterInfo) {
		if (ReaderSession.getInstance().currentBook.readType.equals("1")) {
			ChapterOpener.openBook(context, this, ReaderApplication.getUserAccount().getToken(),
					bookId, chapterIndex, this);
		} else if (ReaderSession.getInstance().currentBook.readType.equals("2")) {
			ReadSettings settings = AppUtils.getReadSettings(activity);
			if (settings.getDownloadMode() == 2 || settings.getDownloadMode() == 0) {
				showLoading("正在加载...", true);
			}

			ChapterOpener.openChapter(context, this, ReaderApplication.getUserAccount().getToken(),
					bookId, chapterInfo.getChapterId(), chapterInfo.getName(), this,
					settings.getDownloadMode() == 2 || settings.getDownloadMode() == 0,
					Integer.parseInt(chapterInfo.getIndex()));
		}
	}

	/**
	 * Same readType split, routed through TyClient with the operator flag. Type "1" passes the
	 * book's chapterNum and type "2" its orderNum, both parsed as integers.
	 */
	protected void openChapter(BookChapter chapterInfo, String flag) {
		if (ReaderSession.getInstance().currentBook.readType.equals("1")) {
			TyClient.openBook(activity, ReaderSession.getInstance().currentBook.id,
					ReaderSession.getInstance().currentBook.externalId,
					ReaderSession.getInstance().currentBook.name,
					Integer.parseInt(ReaderSession.getInstance().currentBook.chapterNum), flag);
		} else if (ReaderSession.getInstance().currentBook.readType.equals("2")) {
			TyClient.openChapter(activity, ReaderSession.getInstance().currentBook.id,
					ReaderSession.getInstance().currentBook.externalId,
					ReaderSession.getInstance().currentBook.name,
					chapterInfo.getChapterId(), chapterInfo.getSourceChapterId(),
					Integer.parseInt(ReaderSession.getInstance().currentBook.orderNum), flag);
		}
	}

	/**
	 * Previous-chapter counterpart of loadChapterByIndex. State 0 preloads only when online, and
	 * states 1 and 2 start nothing. With no holder at all, preloadPreviousChapter runs without a
	 * network check.
	 */
	public void preloadChapterByIndex(String novelId, int currIndex) {
		if (getPreviousChapterHolder() != null
				&& getPreviousChapterHolder().chapter != null) {
			switch (getPreviousChapterHolder().downloadState) {
			case 0:
				if (AppUtils.isNetworkAvailable(activity, false)) {
					preloadPreviousChapter(currIndex);
				}
				break;
			case 1:
				AppUtils.isNetworkAvailable(activity, false);
				break;
			default:
				break;
			}
		} else {
			preloadPreviousChapter(currIndex);
		}
	}

	public void preloadChapters(String catalogId, int currentIndex, int num) {
		// Walks forward from the chapter after currentIndex and stops at num or at the last
		// chapter. With current 7, num 9 and count 10, only 8 and 9 load.
		for (int i = 0; (i < num)
				&& (currentIndex + 1 + i < Integer.parseInt(pageFactory.getChapterCount())); i++) {
			loadChapterByIndex(catalogId, currentIndex + 1 + i);
		}
	}

	protected void showLoading(String tips, boolean showProgressDialog) {
		AppUtils.showLoading(this);
	}

	@Override
	public void onLoadPrevious(boolean force) {
		// A forced previous-chapter load runs loadChapterData with the chapter count as preload
		// size, which the 200 cap limits.
		if (force) {
			loadChapterData(Integer.parseInt(pageFactory.getChapterCount()));
		}
	}

	@Override
	public void onPageTurned(boolean force, int index, int loadNum) {
		// A forced turn requests the current chapter again and passes loadNum to the callback;
		// otherwise it just clears the loading indicator.
		if (force) {
			showLoading("正在加载...", true);
			new ChapterApi().requestChapter(bookId,
					new StringBuilder(String.valueOf(pageFactory.getChapterIndex())).toString(),
					ReaderSession.getInstance().sourceId,
					ReaderSession.getInstance().channelId,
					ReaderApplication.getUserAccount().getToken(),
					new NovelReadPageTurnCallback(this, loadNum),
					AppUtils.isNetworkAvailable(context, false));
		} else {
			AppUtils.dismissLoading(activity);
		}
	}

	public boolean isChapterFileExist(String path) {
		boolean exists = false;
		if (TextUtils.isEmpty(path)) {
			Log.e(className, "isFileExist : path = null");
		} else {
			File file = new File(path);
			// A zero-length file counts as missing. The empty file that deleteFile can create, or
			// an interrupted download, therefore triggers another download.
			if (file.exists() && file.length() > 0L) {
				exists = true;
			}
		}
		return exists;
	}

	/**
	 * Returns the holder for the factory's current index, falling back to the local file on a
	 * cache miss. It returns null after onDestroy has nulled the page factory. Callers invoke it
	 * repeatedly, and each miss rechecks the disk.
	 */
	public ChapterHolder getCurrentChapterHolder() {
		ChapterHolder holder;
		if (chapterCache != null && pageFactory != null) {
			holder = (ChapterHolder) chapterCache.get(new StringBuilder(
					String.valueOf(pageFactory.getChapterIndex())).toString());
			if (holder == null) {
				holder = loadChapterHolder(bookId, pageFactory.getChapterIndex());
			}
		} else {
			holder = null;
		}
		return holder;
	}

	/**
	 * In download mode 1, a known chapter is prefetched only when it is the one right after the
	 * current chapter, and an unknown one is requested if it is within the chapter count. In other
	 * modes any in-range index is requested with its file path.
	 */
	public void loadNextChapter(int index) {
		if (AppUtils.getReadSettings(activity).getDownloadMode() == 1) {
			if (getChapterHolder(index) != null && getChapterHolder(index).chapter != null) {
				if (pageFactory.getChapterIndex() + 1 == index) {
					new ChapterOpener().prefetchChapter(activity, bookId,
							getChapterHolder(index).chapter.getChapterId(),
							getChapterHolder(index), new NovelReadNextOpenCallback(this));
				}
			} else {
				Log.v(className, "loadNextChapterFile : index = " + index);
				if (index < Integer.parseInt(pageFactory.getChapterCount())) {
					String chapterFilePath = buildChapterFilePath(bookId, index);
					new ChapterApi().requestChapter(bookId,
							new StringBuilder(String.valueOf(index)).toString(),
							ReaderSession.getInstance().sourceId,
							ReaderSession.getInstance().channelId,
							ReaderApplication.getUserAccount().getToken(),
							new NovelReadNextPrefetchCallback(this, chapterFilePath, index),
							AppUtils.isNetworkAvailable(context, false));
				}
			}
		} else {
			Log.v(className, "loadNextChapterFile : index = " + index);
			if (index < Integer.parseInt(pageFactory.getChapterCount())) {
				String chapterFilePath = buildChapterFilePath(bookId, index);
				new ChapterApi().requestChapter(bookId,
						new StringBuilder(String.valueOf(index)).toString(),
						ReaderSession.getInstance().sourceId,
						ReaderSession.getInstance().channelId,
						ReaderApplication.getUserAccount().getToken(),
						new NovelReadNextDownloadCallback(this, chapterFilePath),
						AppUtils.isNetworkAvailable(context, false));
			}
		}
	}

	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ScrollView> refreshView) {
	}

	/**
	 * State 0 loads the chapter only when online; states 1 and 2 start nothing. An index with no
	 * holder goes straight to loadNextChapter.
	 */
	public void loadChapterByIndex(String novelId, int index) {
		if (getChapterHolder(index) != null && getChapterHolder(index).chapter != null) {
			switch (getChapterHolder(index).downloadState) {
			case 0:
				if (AppUtils.isNetworkAvailable(activity, false)) {
					loadNextChapter(index);
				}
				break;
			case 1:
				AppUtils.isNetworkAvailable(activity, false);
				break;
			default:
				break;
			}
		} else {
			loadNextChapter(index);
		}
	}

	@Override
	public void onLoadNext(boolean force) {
		// A forced load shows loading and requests the factory's current chapter for
		// NovelReadNextChapterCallback; otherwise loading is dismissed.
		if (force) {
			showLoading("正在加载...", true);
			new ChapterApi().requestChapter(bookId,
					new StringBuilder(String.valueOf(pageFactory.getChapterIndex())).toString(),
					ReaderSession.getInstance().sourceId,
					ReaderSession.getInstance().channelId,
					ReaderApplication.getUserAccount().getToken(),
					new NovelReadNextChapterCallback(this),
					AppUtils.isNetworkAvailable(context, false));
		} else {
			AppUtils.dismissLoading(activity);
		}
	}

	public ChapterHolder getChapterHolder(int index) {
		ChapterHolder holder = (ChapterHolder) chapterCache.get(new StringBuilder(
				String.valueOf(index)).toString());
		// Unlike the current and previous lookups, this one reads chapterCache without a null
		// check.
		return holder == null ? loadChapterHolder(bookId, index) : holder;
	}

	/**
	 * Saves the fallback position first, then reloads the fallback chapter at cachedChapterOffset
	 * with the usual preload of 9. With no fallback chapter the activity finishes. Exceptions are
	 * swallowed.
	 */
	protected void restoreChapter() {
		try {
			saveProgressOnExit();
			if (cachedChapterHolder != null && cachedChapterHolder.chapter != null && pageFactory != null) {
				pageFactory.setChapterIndex(Integer.parseInt(cachedChapterHolder.chapter.getIndex()));
				pageFactory.setPageIndex(cachedChapterOffset);
				loadChapterData(9);
			} else {
				finish();
			}
		} catch (Exception e) {
		}
	}

	public void downloadChapterIfMissing(String novelId, int index) {
		// Works on the current holder, so callers must pass the factory's current index, as
		// loadChapterData does. A file already on disk sets both states to 2 and renders at once.
		// Otherwise the file is fetched again from the chapter's content URL.
		if (index < Integer.parseInt(pageFactory.getChapterCount())) {
			String localPath = buildChapterFilePath(novelId, index);
			if (isChapterFileExist(localPath)) {
				getCurrentChapterHolder().downloadState = 2;
				getCurrentChapterHolder().readState = 2;
				loadChapterContent(localPath);
				AppUtils.dismissLoading(activity);
			} else {
				redownloadChapterFile(getCurrentChapterHolder().chapter.getContentUrl(), localPath,
						new NovelReadChapterFileCallback(this, localPath));
			}
		}
	}

	// Local cache file of a chapter: <chapter dir><novel id>/<index>.dat
	public String buildChapterFilePath(String novelId, int index) {
		// No separator is inserted between ScreenConfig.chapterDir and the id, so the directory
		// must end with "/". Directory D, novel "42" and index 3 give D + "42/3.dat".
		return new StringBuilder(String.valueOf(ScreenConfig.chapterDir)).append(novelId).append("/")
				.append(index).append(".dat").toString();
	}

	public void postRefresh() {
		// Posted rather than run, so refreshRunnable runs after the current UI message, such as
		// the rest of onCreate.
		uiHandler.post(refreshRunnable);
	}

	/**
	 * The spacing is saved before the handler runs. dispatchMessage calls the handler directly on
	 * the caller's thread, so message 1 with the spacing in arg1 is handled before this returns.
	 */
	protected void setLineSpacing(int spacing) {
		ReadSettings settings = AppUtils.getReadSettings(activity);
		settings.setLineSpacing(spacing);
		AppUtils.saveReadSettings(activity, settings);

		Message message = new Message();
		message.what = 1;
		message.arg1 = spacing;
		uiHandler.dispatchMessage(message);
	}

	// Recreates an empty file at the given path, creating its parent folders if needed.
	@Override
	public boolean deleteFile(String path) {
		// The directory part keeps everything up to and including the last slash; "D42/3.dat"
		// gives "D42/". The method overrides Context.deleteFile and always returns true.
		String dirPath = path.substring(0, path.lastIndexOf("/") + 1);
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		} else {
			try {
				file.createNewFile();
			} catch (IOException e) {
			}
		}
		return true;
	}

	public void refreshReadView() {
		// Rebuilds the pages, invalidates the root and window views, and shows the current chapter
		// name or an empty string.
		refreshPageViews();
		rootView.postInvalidate();
		activity.getWindow().getDecorView().postInvalidate();
		chapterNameView.setText(getCurrentChapterHolder() != null
				&& getCurrentChapterHolder().chapter != null
				? getCurrentChapterHolder().chapter.getName() : "");
	}

	/**
	 * Applies the text and background colors of the given reading color scheme.
	 */
	protected void applyColorScheme(int colorScheme) {
		try {
			// The scheme is saved before any view changes, so even an unmatched value is stored.
			// Cases 1, 2 and 4 use day resources with different page backgrounds and bottom bars,
			// and case 3 uses night resources. A missing resource is swallowed and can leave the
			// scheme half applied. Pages pick up the colors only on the next refreshPageViews.
			ReadSettings settings = AppUtils.getReadSettings(activity);
			settings.setNovelReadBgType(colorScheme);
			AppUtils.saveReadSettings(activity, settings);
			Log.e("DAI", "m_BatteryPercent=" + batteryPercent);

			switch (colorScheme) {
			case 1: {
				topLineView.setBackgroundColor(getResources().getColor(R.color.novelread_line1));
				bottomLineView.setBackgroundColor(getResources().getColor(R.color.novelread_line1));

				pageBgRes = R.drawable.novelread_bookbg1;
				pageTextColorRes = R.color.black;
				bottomBarBgRes = R.drawable.chapter_bottom_white;
				setDayThemeRes();
				setDayChapterBarRes();

				menuButton.setImageDrawable(getResources().getDrawable(R.drawable.novelread_up2));

				chapterNameView.setTextColor(getResources().getColor(R.color.readbartxtforlight));
				chapterTitleText.setTextColor(getResources().getColor(R.color.readbartxtforlight));
				batteryPercentText.setTextColor(getResources().getColor(R.color.readbartxtforlight));
				batteryPercentText.setBackgroundDrawable(getResources().getDrawable(R.drawable.novelread_battery2));

				timeText.setTextColor(getResources().getColor(R.color.readbartxtforlight));

				Drawable timeIcon = getResources().getDrawable(R.drawable.readnovel_time_img);
				timeIcon.setBounds(0, 0, timeIcon.getMinimumWidth(), timeIcon.getMinimumHeight());
				timeText.setCompoundDrawables(timeIcon, null, null, null);

				commentCountText.setTextColor(getResources().getColor(R.color.readbartxtforlight));
				break;
			}
			case 2: {
				topLineView.setBackgroundColor(getResources().getColor(R.color.novelread_line2));
				bottomLineView.setBackgroundColor(getResources().getColor(R.color.novelread_line2));

				pageBgRes = R.drawable.novelread_bookbg2;
				pageTextColorRes = R.color.black;
				bottomBarBgRes = R.drawable.chapter_bottom_day;
				setDayThemeRes();
				setDayChapterBarRes();

				menuButton.setImageDrawable(getResources().getDrawable(R.drawable.novelread_up2));

				chapterNameView.setTextColor(getResources().getColor(R.color.readbartxtforlight));
				chapterTitleText.setTextColor(getResources().getColor(R.color.readbartxtforlight));
				batteryPercentText.setTextColor(getResources().getColor(R.color.readbartxtforlight));
				batteryPercentText.setBackgroundDrawable(getResources().getDrawable(R.drawable.novelread_battery2));

				timeText.setTextColor(getResources().getColor(R.color.readbartxtforlight));

				Drawable timeIcon = getResources().getDrawable(R.drawable.readnovel_time_img);
				timeIcon.setBounds(0, 0, timeIcon.getMinimumWidth(), timeIcon.getMinimumHeight());
				timeText.setCompoundDrawables(timeIcon, null, null, null);

				commentCountText.setTextColor(getResources().getColor(R.color.readbartxtforlight));
				break;
			}
			case 3: {
				topLineView.setBackgroundColor(getResources().getColor(R.color.novelread_line3));
				bottomLineView.setBackgroundColor(getResources().getColor(R.color.novelread_line3));

				pageBgRes = R.drawable.novelread_bookbg3;
				pageTextColorRes = R.color.chapter_night1;
				bottomBarBgRes = R.drawable.chapter_bottom_night;
				setNightThemeRes();
				setNightChapterBarRes();

				menuButton.setImageDrawable(getResources().getDrawable(R.drawable.novelread_up1));
				batteryPercentText.setTextColor(getResources().getColor(R.color.readbartxtfordark));
				batteryPercentText.setBackgroundDrawable(getResources().getDrawable(R.drawable.novelread_battery1));

				chapterNameView.setTextColor(getResources().getColor(R.color.readbartxtfordark));
				chapterTitleText.setTextColor(getResources().getColor(R.color.readbartxtfordark));

				timeText.setTextColor(getResources().getColor(R.color.readbartxtfordark));

				Drawable timeIcon = getResources().getDrawable(R.drawable.readnovel_time_img1);
				timeIcon.setBounds(0, 0, timeIcon.getMinimumWidth(), timeIcon.getMinimumHeight());
				timeText.setCompoundDrawables(timeIcon, null, null, null);

				commentCountText.setTextColor(getResources().getColor(R.color.readbartxtfordark));
				break;
			}
			case 4: {
				topLineView.setBackgroundColor(getResources().getColor(R.color.novelread_line1));
				bottomLineView.setBackgroundColor(getResources().getColor(R.color.novelread_line1));

				pageBgRes = R.drawable.novelread_bookbg4;
				pageTextColorRes = R.color.black;
				bottomBarBgRes = R.drawable.chapter_bottom_blue;
				setDayThemeRes();
				setDayChapterBarRes();

				menuButton.setImageDrawable(getResources().getDrawable(R.drawable.novelread_up2));

				chapterNameView.setTextColor(getResources().getColor(R.color.readbartxtforlight));
				chapterTitleText.setTextColor(getResources().getColor(R.color.readbartxtforlight));
				batteryPercentText.setTextColor(getResources().getColor(R.color.readbartxtforlight));
				batteryPercentText.setBackgroundDrawable(getResources().getDrawable(R.drawable.novelread_battery2));

				timeText.setTextColor(getResources().getColor(R.color.readbartxtforlight));

				Drawable timeIcon = getResources().getDrawable(R.drawable.readnovel_time_img);
				timeIcon.setBounds(0, 0, timeIcon.getMinimumWidth(), timeIcon.getMinimumHeight());
				timeText.setCompoundDrawables(timeIcon, null, null, null);

				commentCountText.setTextColor(getResources().getColor(R.color.readbartxtforlight));
				break;
			}
			default:
				break;
			}
		} catch (Resources.NotFoundException e) {
		}
	}

	@Override
	public void onLoadCancelled() {
		// The load state is reset to 0 before falling back to the last good chapter or finishing.
		pageFactory.setLoadState(0);
		restoreChapter();
	}

	@Override
	public void onNoMoney() {
		// Only records the state; onResume reopens the chapter when the user returns.
		noMoneyFlag = true;
	}

	public void guideListener(View v) {
		// Stores false so the guide stays hidden on later openings.
		AppUtils.setShowGuide(activity, Boolean.valueOf(false));
		guideView.setVisibility(View.GONE);
	}

	public void showMenuBar() {
		findViewById(R.id.chapter_menu_bar).setVisibility(View.VISIBLE);
	}

	public void hideMenuBar() {
		findViewById(R.id.chapter_menu_bar).setVisibility(View.GONE);
	}

	@Override
	public void onShowMenuBar() {
		showMenuBar();
	}

	@Override
	public void onHideMenuBar() {
		hideMenuBar();
	}

	/**
	 * Request 2001 with RESULT_OK shows loading and requests the current chapter again for
	 * NovelReadUnlockCallback. Request 2001 with any other result does nothing, and all other
	 * request codes go to TyClient.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent localIntent) {
		super.onActivityResult(requestCode, resultCode, localIntent);
		if (requestCode == 2001) {
			if (resultCode == RESULT_OK) {
				showLoading("正在加载...", false);
				new ChapterApi().requestChapter(bookId,
						new StringBuilder(String.valueOf(pageFactory.getChapterIndex())).toString(),
						ReaderSession.getInstance().sourceId,
						ReaderSession.getInstance().channelId,
						ReaderApplication.getUserAccount().getToken(),
						new NovelReadUnlockCallback(this),
						AppUtils.isNetworkAvailable(context, false));
			}
		} else {
			TyClient.handleActivityResult(this, requestCode, resultCode, localIntent,
					new NovelReadActivityResultCallback(this));
		}
	}

	@Override
	protected void onBack() {
		// Saves and may return home, but unlike the back key it never offers the add-to-shelf
		// dialog.
		saveReadingProgress();
		returnToHomeIfLoading();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity and context are set first because nearly every helper reads them. userInfo must
		// be set before initReaderState, whose lookups use its user id.
		activity = this;
		context = this;

		AppUtils.registerActivity(this);

		setContentView(R.layout.activity_novel_read_online, false, false);

		userInfo = ReaderApplication.getUserAccount();
		bindViews();

		bindMenuButton();

		initReaderState();

		initRefreshView();

		TyClient.setCallback(new NovelReadTyCallback(this));

		ReadSettings settings = AppUtils.getReadSettings(activity);

		// Automatic brightness switches the system to auto mode and records the system level. A
		// saved level above 0 is applied. Otherwise the system level is applied and saved, so a
		// stored 0.0 takes the second branch on the next launch.
		if (settings.isAutoBrightness()) {
			BrightnessUtils.setAutoBrightness(activity);

			Log.e("DAI", "亮度：" + AppUtils.getSystemBrightness(this));
			settings.setBrightness(AppUtils.getSystemBrightness(this));
			AppUtils.saveReadSettings(activity, settings);
		} else if (settings.getBrightness() > 0.0F) {
			setScreenBrightness(settings.getBrightness());
		} else {
			setScreenBrightness(AppUtils.getSystemBrightness(this));
			settings.setBrightness(AppUtils.getSystemBrightness(this));
			AppUtils.saveReadSettings(activity, settings);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The session handler is withdrawn and the factory released and nulled. Afterwards
		// getCurrentChapterHolder returns null, and the save methods find no page factory and
		// write nothing.
		ReaderSession.getInstance().handler = null;
		pageFactory.release();
		pageFactory = null;

		noMoneyFlag = false;

		unregisterBatteryReceiver();

		if (chapterMenuWindow != null) {
			chapterMenuWindow.dismiss();
		}

		AppUtils.dismissLoading(activity);

		commentWindow.release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open settings popup and drops it, so the next showChapterMenu
		// builds a new one. Otherwise progress is saved, and a book missing from the shelf gets
		// the add dialog with the key consumed. In every other case the default handling finishes
		// the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtils.dismissLoading(activity);
			if (chapterMenuWindow != null && chapterMenuWindow.isShowing()) {
				chapterMenuWindow.dismiss();
				chapterMenuWindow = null;

				return true;
			}

			saveReadingProgress();

			if (BookmarkManager.getInstance().findShelfBook(bookId, userInfo.getUserId()) == null) {
				showAddToShelfDialog();
				return true;
			}
			returnToHomeIfLoading();
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// Volume keys turn pages while a page factory exists and are consumed; after onDestroy
			// they fall through to the default handling.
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

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Matching key-up events are consumed so the default volume handling does not run.
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
				|| (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Each menu-key preparation toggles the settings popup, and returning true lets the menu
		// proceed.
		if (chapterMenuWindow != null && chapterMenuWindow.isShowing()) {
			chapterMenuWindow.dismiss();
		} else {
			showChapterMenu(this);
		}

		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentPageMode = 1;
		Log.v("BD", "onResume : isNoMoney = " + noMoneyFlag);
		// Runs once after onNoMoney. The chapter guard mirrors showChapterMenu: without a current
		// or fallback chapter it restores and returns. payState 1 only rebuilds the pages,
		// payState 0 reopens the chapter by readType, and any other value shows the no-permission
		// toast.
		if (noMoneyFlag) {
			noMoneyFlag = false;
			AppUtils.dismissLoading(activity);
			if (getCurrentChapterHolder() == null
					|| getCurrentChapterHolder().chapter == null) {
				if (cachedChapterHolder == null) {
					restoreChapter();
					return;
				}

				pageFactory.setChapterIndex(Integer
						.parseInt(cachedChapterHolder.chapter.getIndex()));
			}

			if (getCurrentChapterHolder().chapter.getPayState() == 1) {
				refreshPageViews();
			} else if (getCurrentChapterHolder().chapter.getPayState() == 0) {
				AppUtils.dismissLoading(activity);

				if (ReaderSession.getInstance().currentBook.readType.equals("1")) {
					ChapterOpener.openBook(context, this, ReaderApplication.getUserAccount().getToken(),
							bookId, chapterIndex, this);
				} else if (ReaderSession.getInstance().currentBook.readType.equals("2")) {
					ReadSettings settings = AppUtils.getReadSettings(activity);
					ChapterOpener.openChapter(context, this, ReaderApplication.getUserAccount().getToken(),
							bookId, getCurrentChapterHolder().chapter.getChapterId(),
							getCurrentChapterHolder().chapter.getName(), this,
							settings.getDownloadMode() == 2 || settings.getDownloadMode() == 0,
							Integer.parseInt(getCurrentChapterHolder().chapter.getIndex()));
				}

			} else {
				AppUtils.dismissLoading(activity);
				AppUtils.showToast(activity, "没有权限阅读，请返回重试");
			}
		}
	}

}
