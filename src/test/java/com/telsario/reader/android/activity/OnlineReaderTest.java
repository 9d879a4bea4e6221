/*
 * Drives the online reader activity end to end against the local test server, with native graphics
 * so pages are split by real text widths. freshUser mounts storage, starts the server, gives
 * chapter files a directory under this run's storage, logs out and clears the session's current
 * book. read() starts the reader with a chapter, book id and caller tag. Then showsChapter polls
 * until the page factory, the current chapter holder and the pager all agree on the same loaded
 * chapter. popup, back, leave and buyDialog work the chapter menu, the Back key, the add-to-shelf
 * dialog and the purchase dialog, which nearly every test needs between steps.
 */
package com.telsario.reader.android.activity;

import static com.telsario.reader.android.TestSupport.idleUntil;
import static com.telsario.reader.android.TestSupport.open;
import static com.telsario.reader.android.TestSupport.server;
import static com.telsario.reader.android.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.data.BookDigest;
import com.telsario.reader.android.data.ReadSettings;
import com.telsario.reader.android.data.ReaderSession;
import com.telsario.reader.android.data.ScreenConfig;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.net.api.BalanceRequest;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.widget.PageScroller;
import com.telsario.reader.android.widget.ReadTextView;
import com.telsario.reader.android.window.BuyChapterDialog;
import com.telsario.reader.android.window.ReadWindow;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import readerserver.AccountApi;
import readerserver.ReaderServer;

/**
 * The online reader: one test a job, reached the way the app reaches it. Native graphics,
 * so pages are split by real text widths.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineReaderTest {

	@Before
	public void freshUser() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server();
		// a fresh install: this test's own storage for chapter files, nobody logged in
		ScreenConfig.chapterDir = Environment.getExternalStorageDirectory() + "/Reader/chapter/";
		ReaderApplication.setUserAccount(null);
		// Clearing the current book makes the detail-page test wait for a freshly loaded book
		// instead of passing on one left from an earlier test.
		ReaderSession.getInstance().currentBook = null;
	}

	/** The reader of a book opened the way a screen with that tag opens it, once its pages show. */
	static NovelReadOnlineActivity read(String bookId, int chapter, String tag) {
		// A built DoTasksActivity is used only as the starting context; the tag decides where the
		// reader goes when it is left.
		NovelReadOnlineActivity.start(Robolectric.buildActivity(DoTasksActivity.class).setup().get(), chapter, bookId, tag);
		NovelReadOnlineActivity reader = open(NovelReadOnlineActivity.class);
		// Any chapter is accepted here; callers that expect a particular chapter then check its
		// index or first line.
		showsChapter(reader, -1);
		return reader;
	}

	/** Waits until the reader shows pages of the chapter (-1: any chapter). */
	static void showsChapter(NovelReadOnlineActivity reader, int index) {
		// All conditions must hold at once. downloadState 2 is the loaded state. The first line
		// must equal the holder's chapter name, so stale pages of the previous chapter don't
		// count. The adapter count must equal the page count, so the pager has been rebuilt. After
		// onTurnChapter(1) from chapter 0, for example, polling continues until index 1 passes
		// every check.
		idleUntil("chapter " + index + " to show", () -> reader.pageFactory != null
				&& !reader.pageFactory.getPages().isEmpty()
				&& reader.getCurrentChapterHolder() != null
				&& reader.getCurrentChapterHolder().downloadState == 2
				&& firstLine(reader).equals(reader.getCurrentChapterHolder().chapter.getName())
				&& (index < 0 || reader.pageFactory.getChapterIndex() == index)
				&& reader.pageViewPager.getAdapter().getCount() == reader.pageFactory.getPages().size());
	}

	static String firstLine(NovelReadOnlineActivity reader) {
		// The first line of the first page, which for a freshly opened chapter is its name.
		return reader.pageFactory.getPages().get(0).get(0);
	}

	static View popup(NovelReadOnlineActivity reader, int id) {
		// The tool view is clicked only when the menu is not already showing, so repeated calls
		// reuse one open menu rather than toggling it.
		if (reader.chapterMenuWindow == null || !reader.chapterMenuWindow.isShowing()) {
			reader.findViewById(R.id.tool).performClick();
		}
		return reader.chapterMenuWindow.getContentView().findViewById(id);
	}

	/** The Back key pressed and released. */
	static void back(NovelReadOnlineActivity reader) {
		reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Leaves the reader through its add-to-shelf dialog without shelving the book. */
	static void leave(NovelReadOnlineActivity reader) {
		// An open menu takes the first Back, so one extra press closes it before the press that
		// brings up the add-to-shelf dialog.
		if (reader.chapterMenuWindow != null && reader.chapterMenuWindow.isShowing()) {
			back(reader);
		}
		back(reader);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The negative button declines shelving, which lets a test reopen the book as an unshelved
		// one.
		dialog.findViewById(R.id.negativeB).performClick();
		assertTrue(reader.isFinishing());
	}

	/** The buy dialog showing, or null. */
	static BuyChapterDialog buyDialog() {
		// Every shown dialog is searched, not just the latest one, because another dialog may have
		// opened after the purchase dialog.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof BuyChapterDialog && dialog.isShowing()) {
				return (BuyChapterDialog) dialog;
			}
		}
		return null;
	}

	@Test
	public void theDetailPageOpensTheFirstChapterAndLaterTheReadingRecordsPlace() {
		// The deep link with action 3 and id 1002 starts the app through LoadingActivity, which
		// goes on to the home screen and then to the book's detail page.
		Robolectric.buildActivity(LoadingActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("telsarioreader://open?action=3&id=1002"))).setup();
		open(HomeActivity.class);
		ProductActivity detail = open(ProductActivity.class);
		idleUntil("the book's detail", () -> ReaderSession.getInstance().currentBook != null);
		detail.findViewById(R.id.read_button).performClick();
		NovelReadOnlineActivity reader = open(NovelReadOnlineActivity.class);
		showsChapter(reader, 0);
		assertEquals("第一章 烟雨", firstLine(reader));

		// onTurnChapter(1) moves one chapter forward; reading in chapter 1 creates the reading
		// record that the later reopening restores.
		reader.pageTouchListener.onTurnChapter(1);
		showsChapter(reader, 1);
		leave(reader);

		// Chapter 0 is requested, but the saved record wins and the book opens at chapter index 1.
		reader = read("1002", 0, "ProductActivity");
		assertEquals(1, reader.pageFactory.getChapterIndex());
		assertTrue(firstLine(reader).startsWith("第二章"));
	}

	@Test
	public void aChapterIsFetchedKeptOnDiskPreloadedAndShownOneViewAPage() {
		NovelReadOnlineActivity reader = read("1002", 0, "HomeActivity");
		File dir = new File(ScreenConfig.chapterDir + "1002");
		// Each chapter is stored as <index>.dat under the book id's directory; chapter 0 exists as
		// soon as it is shown.
		assertTrue(new File(dir, "0.dat").length() > 0);
		idleUntil("the next chapters to be preloaded", () -> new File(dir, "1.dat").length() > 0
				&& new File(dir, "2.dat").length() > 0);
		ViewPager pager = reader.pageViewPager;
		assertEquals(reader.pageFactory.getPages().size(), pager.getAdapter().getCount());
		boolean firstPageShown = false;
		for (int i = 0; i < pager.getChildCount(); i++) {
			ReadTextView page = (ReadTextView) pager.getChildAt(i);
			// This is a reference comparison: some page view holds the very list the factory built
			// for page 0.
			firstPageShown |= page.getLines() == reader.pageFactory.getPages().get(0);
		}
		assertTrue(firstPageShown);

		// the preloaded chapter opens from its file
		reader.pageTouchListener.onTurnChapter(1);
		showsChapter(reader, 1);
		assertEquals("第二章 重逢", firstLine(reader));
	}

	@Test
	public void pagesTurnByTapVolumeKeyAndSwipeAndCrossChapterEnds() throws Exception {
		NovelReadOnlineActivity reader = read("1001", 0, "HomeActivity");
		int pages = reader.pageFactory.getPages().size();
		assertTrue("a chapter fills more than one page", pages > 1);
		// ViewPager's private scroller is read by reflection to prove the reader installed
		// PageScroller, which sets the time a page turn takes.
		Field scroller = ViewPager.class.getDeclaredField("mScroller");
		scroller.setAccessible(true);
		assertTrue("page turns take the reader's own time", scroller.get(reader.pageViewPager) instanceof PageScroller);

		View page = reader.pageViewPager.getChildAt(0);
		int width = reader.getResources().getDisplayMetrics().widthPixels;
		// A tap 5 pixels from the right edge counts as a forward tap and moves both the factory
		// and the pager to page 1.
		tap(page, width - 5);
		assertEquals(1, reader.pageFactory.getPageIndex());
		assertEquals(1, reader.pageViewPager.getCurrentItem());

		reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(0, reader.pageFactory.getPageIndex());

		// a drag past the last page goes on to the next chapter
		reader.pageViewPager.setCurrentItem(pages - 1, false);
		// The listener is called directly with a drag followed by idle while on the last page,
		// which is how a swipe past the end reaches the next chapter.
		ViewPager.OnPageChangeListener swipe = new NovelReadPageChangeListener(reader);
		swipe.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
		swipe.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
		showsChapter(reader, 1);
		assertEquals(0, reader.pageFactory.getPageIndex());

		// the volume key back from the first page opens the previous chapter at its last page
		reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		showsChapter(reader, 0);
		assertEquals(pages - 1, reader.pageFactory.getPageIndex());
		assertEquals(pages - 1, reader.pageViewPager.getCurrentItem());
	}

	static void tap(View view, float x) {
		long t = SystemClock.uptimeMillis();
		// The up event comes 50 ms after the down at the same point, so it reads as a tap at x and
		// y=20.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 20, 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void fontThemeSpacingAndBrightnessTakeEffectAndAreKeptForTheNextOpening() {
		NovelReadOnlineActivity reader = read("1001", 0, "HomeActivity");
		int linesBefore = reader.pageFactory.getPages().get(0).size();

		popup(reader, R.id.buttonFontIncrease).performClick();
		assertEquals(3, AppUtils.getReadSettings(reader).getFontSize());
		assertEquals(20, reader.fontSize);
		assertTrue("the larger font splits into fewer lines a page",
				reader.pageFactory.getPages().get(0).size() < linesBefore);

		popup(reader, R.id.button_font_panel).performClick();
		popup(reader, R.id.theme3).performClick();
		assertEquals(3, AppUtils.getReadSettings(reader).getNovelReadBgType());
		popup(reader, R.id.bg_style3).performClick();
		assertEquals(17, reader.lineSpacing);
		SeekBar brightness = (SeekBar) popup(reader, R.id.seekBarBrightness);
		// Progress 40 becomes a window brightness of 0.4, that is progress divided by 100, once
		// tracking stops.
		brightness.setProgress(40);
		shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
		assertEquals(0.4f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
		int lines = reader.pageFactory.getPages().get(0).size();
		leave(reader);

		reader = read("1001", 0, "HomeActivity");
		assertEquals(20, reader.fontSize);
		assertEquals(17, reader.lineSpacing);
		// The reopened book must split its first page into the same number of lines as under the
		// changed settings.
		assertEquals(lines, reader.pageFactory.getPages().get(0).size());
		assertEquals(3, AppUtils.getReadSettings(reader).getNovelReadBgType());
		assertEquals(0.4f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
		ReadSettings settings = AppUtils.getReadSettings(reader);
		assertEquals(1, settings.getLastTheme());

		// auto brightness hands the window to the system's level, also on the next opening
		popup(reader, R.id.autoBrightness).performClick();
		assertTrue(AppUtils.getReadSettings(reader).isAutoBrightness());
		leave(reader);
		reader = read("1001", 0, "HomeActivity");
		// -1 is the window's no-override value, so brightness follows the system's setting.
		assertEquals(-1f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
	}

	@Test
	public void aBookmarkIsAddedOpenedFromTheDrawerAndDeletedByALongPress() {
		NovelReadOnlineActivity reader = read("1001", 0, "HomeActivity");
		// The bookmark is taken on page index 1, and its excerpt must be real page text cut short
		// with "...".
		reader.pageFactory.nextPage();
		popup(reader, R.id.btn_menu_fold).performClick();
		List<BookDigest> bookmarks = BookmarkManager.getInstance().getBookmarks("1001");
		assertEquals(1, bookmarks.size());
		assertEquals("1", bookmarks.get(0).pageIndex);
		assertFalse(bookmarks.get(0).content.startsWith("null"));
		assertTrue(bookmarks.get(0).content.endsWith("..."));

		reader.pageTouchListener.onTurnChapter(1);
		showsChapter(reader, 1);
		popup(reader, R.id.button_font_menu).performClick();
		idleUntil("the chapter drawer", () -> reader.chapterListPopup != null && reader.chapterListPopup.isShowing());
		assertEquals(4, reader.chapterListView.getAdapter().getCount());
		// This control of the drawer switches it from the chapter list to the bookmark list.
		reader.chapterListPopup.getContentView().findViewById(R.id.dr_mulus).performClick();
		ListView list = reader.bookmarkListView;
		assertEquals(View.VISIBLE, list.getVisibility());
		list.performItemClick(null, 0, 0);
		showsChapter(reader, 0);
		// Opening the bookmark from chapter 1 returns to chapter 0 at page 1, where it was added.
		assertEquals(1, reader.pageFactory.getPageIndex());

		// The drawer is shown again so that a long press on its bookmark list opens
		// bookmarkWindow.
		reader.showChapterListWindow(reader, reader.chapterList);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ReadWindow window = reader.bookmarkWindow;
		assertTrue(window.isShowing());
		window.getContentView().findViewById(R.id.btn_bookmark_delete).performClick();
		assertTrue(BookmarkManager.getInstance().getBookmarks("1001").isEmpty());
	}

	@Test
	public void theCommentStripShowsTheChaptersCommentsAndASentOneCanBeSwitchedOff() {
		NovelReadOnlineActivity reader = read("1001", 0, "HomeActivity");
		// Comments load on their own, so the test waits until chapter 0's two comments have
		// arrived before reading the strip.
		idleUntil("the chapter's comments", () -> reader.commentWindow.getComments().size() == 2);
		assertEquals("夜读人：星河这个设定不错", reader.commentWindow.getText().toString());

		// on the next chapter the strip and a sent comment belong to that chapter
		reader.pageTouchListener.onTurnChapter(1);
		showsChapter(reader, 1);
		idleUntil("the next chapter's comments", () -> reader.commentWindow.getComments().size() == 1);

		((EditText) popup(reader, R.id.commentEditText)).setText("星门快开了");
		popup(reader, R.id.sendComment).performClick();
		idleUntil("the comment to be sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server's last stored comment must carry the typed text, the id the server uses for
		// this chapter and position "1".
		List<Object> comments = server().list("chapterComments");
		Map<String, Object> sent = ReaderServer.map(comments.get(comments.size() - 1));
		assertEquals("星门快开了", sent.get("content"));
		assertEquals("1001-2", sent.get("chapterId"));
		assertEquals("1", sent.get("pos"));

		// After a reload, the strip must lead with the comment just sent, shown under the guest's
		// name.
		reader.loadChapterComment();
		idleUntil("the new comment first", () -> reader.commentWindow.getText().toString().equals("游客：星门快开了"));

		// the popup's list button opens this chapter's comment list
		popup(reader, R.id.btn_menu_list).performClick();
		ChapterCommentListActivity list = Robolectric.buildActivity(ChapterCommentListActivity.class,
				SearchTest.started(ChapterCommentListActivity.class)).setup().get();
		idleUntil("the chapter's comment list", () -> list.comments.size() == 2);

		settle(3100); // the danmu switch ignores taps within 3 s of the send button's
		popup(reader, R.id.btn_menu_danmu).performClick();
		assertFalse(AppUtils.isDanmuEnabled(reader));
		// Switching danmu off both empties the strip's comments and hides it.
		assertEquals(0, reader.commentWindow.getComments().size());
		assertEquals(View.GONE, reader.commentWindow.getVisibility());
	}

	@Test
	public void aPaidChapterStaysClosedUntilACreditedUserBuysIt() {
		NovelReadOnlineActivity reader = read("1001", 2, "HomeActivity");
		// Starting at index 2 and turning one chapter reaches a paid chapter. With no one logged
		// in, the dialog is of type 4, while the page behind it still shows the third chapter.
		reader.pageTouchListener.onTurnChapter(1);
		idleUntil("the buy dialog", () -> ShadowDialog.getLatestDialog() instanceof BuyChapterDialog);
		BuyChapterDialog dialog = (BuyChapterDialog) ShadowDialog.getLatestDialog();
		assertEquals(4, dialog.type);
		assertTrue(firstLine(reader).startsWith("第三章"));
		dialog.findViewById(R.id.tasks_button).performClick();
		SearchTest.started(DoTasksActivity.class);
		// Closing the dialog without buying keeps the reader on chapter index 2.
		dialog.findViewById(R.id.btnClose).performClick();
		showsChapter(reader, 2);
		leave(reader);

		String phone = Accounts.registerAndLogIn("123456");
		String userId = ReaderApplication.getUserAccount().getUserId();
		AccountApi.creditForTest(server(), userId, 25);
		BalanceRequest.getInstance().refresh(RuntimeEnvironment.getApplication(), null);
		// The balance shown comes from the account only after refresh finishes, so the test polls
		// for it.
		idleUntil("the credited balance", () -> "25".equals(ReaderApplication.getUserAccount().getBalance()));
		reader = read("1001", 2, "HomeActivity");
		reader.pageTouchListener.onTurnChapter(1);
		idleUntil("the buy dialog", () -> ShadowDialog.getLatestDialog() instanceof BuyChapterDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		dialog = (BuyChapterDialog) ShadowDialog.getLatestDialog();
		// With a logged-in user who has credit, the dialog is of type 3. Confirming spends 10 of
		// the 25 coins, leaving 15 both on the server and in the app's account.
		assertEquals(3, dialog.type);
		dialog.findViewById(R.id.btnConfirm).performClick();
		showsChapter(reader, 3);
		assertTrue(firstLine(reader).startsWith("第四章"));
		assertFalse(reader.pageFactory.getPages().get(0).toString().contains("本章为收费章节"));
		assertEquals(15, AccountApi.balance(server(), userId));
		assertEquals("15", ReaderApplication.getUserAccount().getBalance());
		assertNotNull(phone);
	}

	@Test
	public void aRunOfChaptersBoughtFromTheGridCostsTheOptionsDiscountedPrice() {
		Accounts.registerAndLogIn("123456");
		String userId = ReaderApplication.getUserAccount().getUserId();
		AccountApi.creditForTest(server(), userId, 30);
		BalanceRequest.getInstance().refresh(RuntimeEnvironment.getApplication(), null);
		idleUntil("the credited balance", () -> "30".equals(ReaderApplication.getUserAccount().getBalance()));
		NovelReadOnlineActivity reader = read("1003", 0, "HomeActivity");
		reader.pageTouchListener.onTurnChapter(1);
		idleUntil("the buy dialog's options", () -> buyDialog() != null
				&& ((GridView) buyDialog().findViewById(R.id.chapter_grid)).getCount() == 1);
		BuyChapterDialog dialog = buyDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.chapter_grid);
		grid.performItemClick(null, 0, 0);
		// Picking the option shows 18 coins as its price, and confirming takes 30 down to 12.
		assertEquals("18阅币", ((TextView) dialog.findViewById(R.id.textPriceUnit)).getText().toString());
		dialog.findViewById(R.id.btnConfirm).performClick();
		showsChapter(reader, 1);
		assertEquals(12, AccountApi.balance(server(), userId));

		// The next chapter then opens without any further charge, because the option bought it as
		// well.
		reader.pageTouchListener.onTurnChapter(1);
		showsChapter(reader, 2);
		assertEquals("第三章 下山", firstLine(reader));
		assertEquals(12, AccountApi.balance(server(), userId));
	}

	@Test
	public void leavingSavesTheProgressAndTheDialogShelvesTheBookAndGoesHome() {
		NovelReadOnlineActivity reader = read("1005", 0, "LoadingActivity");
		reader.pageFactory.nextPage();
		back(reader);
		// Back saves the page index "1" under the empty user id before the dialog asks anything.
		Book record = BookmarkManager.getInstance().findBook("1005", "");
		assertEquals("1", record.getPageIndex());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("是否将本书添加到书架？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		// The positive button adds the book to the shelf under the same empty user id and finishes
		// the reader.
		dialog.findViewById(R.id.positiveB).performClick();
		assertNotNull(BookmarkManager.getInstance().findShelfBook("1005", ""));
		assertTrue(reader.isFinishing());

		// the shelf opens it again at the saved place
		ListView shelf = ShelfTest.shelf(open(HomeActivity.class));
		ShelfTest.tap(shelf, 0);
		reader = open(NovelReadOnlineActivity.class);
		showsChapter(reader, -1);
		assertEquals(1, reader.pageFactory.getPageIndex());
		// A shelved book leaves on a single Back, with no dialog.
		back(reader);
		assertTrue(reader.isFinishing());
	}

	@Test
	public void theStatusBarShowsTimeAndBatteryAndTheGuideAndTitleBarGoAwayForGood() {
		NovelReadOnlineActivity reader = read("1005", 0, "HomeActivity");
		assertEquals(AppUtils.getCurrentTime(), ((TextView) reader.findViewById(R.id.time)).getText().toString());
		// Level 57 out of a scale of 100 shows as "57%".
		reader.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57).putExtra("scale", 100));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("57%", ((TextView) reader.findViewById(R.id.batterypowerPercenttext)).getText().toString());

		View guide = reader.findViewById(R.id.guideView);
		assertEquals(View.VISIBLE, guide.getVisibility());
		guide.performClick();
		assertEquals(View.GONE, guide.getVisibility());
		View titleBar = reader.findViewById(R.id.llTitlePage);
		assertEquals(View.VISIBLE, titleBar.getVisibility());
		leave(reader);
		// The time is taken before reopening, so the touch events below have a down time from
		// before the new reader starts.
		long t = SystemClock.uptimeMillis();

		reader = read("1005", 0, "HomeActivity");
		titleBar = reader.findViewById(R.id.llTitlePage);
		// One touch on the title bar hides it, the guide stays gone after its earlier tap, and the
		// record's readFlag is "1".
		titleBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(View.GONE, titleBar.getVisibility());
		assertEquals(View.GONE, reader.findViewById(R.id.guideView).getVisibility());
		assertEquals("1", BookmarkManager.getInstance().findBook("1005", "").readFlag);
	}

}
