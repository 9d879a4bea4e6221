/*
 * Robolectric tests for books handled through CmbookPaySDK, which appear on the shelf with source
 * "cmcc". A deep link with action 15 leads from the launcher through the home screen to
 * ContentInfoActivity. From there ChapterListActivity shows the catalog twenty chapters a page,
 * YDReadOnlineActivity reads the chapters, and paid chapters go through CmPayActivity, whose
 * result is passed back to the reader by hand. Setup resets the SDK, clears the login and clears
 * the static contentInfo, so every test loads the detail afresh. Tests poll asynchronous loading
 * with idleUntil and check the reading records BookmarkManager keeps under the current user's id,
 * along with the reports sent to the server.
 */
package com.telsario.reader.yidong;

import static com.telsario.reader.android.TestSupport.idleUntil;
import static com.telsario.reader.android.TestSupport.open;
import static com.telsario.reader.android.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telsario.cmread.CmPayActivity;
import com.telsario.cmread.CmbookPaySDK;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.activity.Accounts;
import com.telsario.reader.android.activity.HomeActivity;
import com.telsario.reader.android.activity.LoadingActivity;
import com.telsario.reader.android.activity.MyRecordActivity;
import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.data.ReadSettings;
import com.telsario.reader.android.data.ScreenConfig;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.fragment.BooksFragment;
import com.telsario.reader.android.util.AppUtils;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import readerserver.ReaderServer;

/** China Mobile books: the detail from a type-15 link, the catalog, reading, and ordering a paid chapter. */
@RunWith(RobolectricTestRunner.class)
public class ChinaMobileBookTest {

	/**
	 * The book every test opens. Its chapter ids in the pay test begin with these digits.
	 */
	static final String BOOK = "350001";

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server();
		// Resetting the SDK here means a payment recorded by payForTest in one test does not carry
		// into the next.
		CmbookPaySDK.resetForTest();
		ReaderApplication.setUserAccount(null);
		// contentInfo is static, so clearing it makes the title wait in openDetail depend on a
		// fresh load.
		ContentInfoActivity.contentInfo = null;
	}

	/** The launcher opened by a type-15 link (the push "移动书籍详情页") goes on to the book's detail. */
	static ContentInfoActivity openDetail() {
		// The action and the book id travel in the link's query. The launcher must pass them on
		// through HomeActivity to the detail screen.
		Robolectric.buildActivity(LoadingActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("telsarioreader://open?action=15&id=" + BOOK))).setup();
		open(HomeActivity.class);
		ContentInfoActivity detail = open(ContentInfoActivity.class);
		// The title stays empty until the detail has loaded.
		idleUntil("the book's detail", () -> text(detail, R.id.txt_title).length() > 0);
		return detail;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(View root, String label) {
		// Searches the view tree depth-first and clicks every Button whose text equals label. If
		// none matches it does nothing, so an absent button shows up only in later assertions.
		if (root instanceof Button && label.equals(((Button) root).getText().toString())) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				click(((ViewGroup) root).getChildAt(i), label);
			}
		}
	}

	static void waitForChapter(YDReadOnlineActivity reader, String name) {
		// Polls the reader's chapter-name view until it shows name.
		idleUntil(name, () -> name.equals(text(reader, R.id.tv_reader_chapter_name)));
	}

	@Test
	public void theDetailShowsTheBookSharesAndShelvesIt() {
		ContentInfoActivity detail = openDetail();
		assertEquals("书页之间", text(detail, R.id.txt_title));
		assertEquals("作者：林问舟", text(detail, R.id.txt_author));
		assertEquals("更新至第23章 孤城", text(detail, R.id.txt_chapter));
		assertEquals("0.1元/章", text(detail, R.id.txt_chrage));
		// tvSave on this screen opens the share menu.
		detail.findViewById(R.id.tvSave).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.share_menu).getVisibility());

		detail.findViewById(R.id.btn_add_shelf).performClick();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// getUserAccount() is non-null here although setup cleared it, so an account has been set
		// by this point; the shelf record is stored under its id.
		Book shelved = BookmarkManager.getInstance().findShelfBook(BOOK, ReaderApplication.getUserAccount().getUserId());
		assertEquals("书页之间", shelved.bookName);
		assertEquals("cmcc", shelved.source);
	}

	@Test
	public void theCatalogPagesByTwentyAndOpensTheTappedChapter() {
		ContentInfoActivity detail = openDetail();
		detail.findViewById(R.id.product_detail_read_first_btn).performClick();
		ChapterListActivity catalog = open(ChapterListActivity.class);
		// The 23 chapters at twenty a page make two pages: 20 rows on page 1 and 3 on page 2.
		assertEquals("第1/2页", text(catalog, R.id.tv_cm_page));
		assertEquals(20, catalog.chapterAdapter.getCount());

		catalog.findViewById(R.id.btn_cm_next_page).performClick();
		// The next page loads asynchronously, so the test waits for the chapter list to report
		// page 2.
		idleUntil("page 2", () -> catalog.chapterList.getPage() == 2);
		assertEquals("第2/2页", text(catalog, R.id.tv_cm_page));
		assertEquals(3, catalog.chapterAdapter.getCount());

		ListView list = (ListView) catalog.findViewById(R.id.lv_cm_chapters);
		// Position 2 on page 2 is chapter 20 + 2 + 1 = 23 in sort order, which the reader receives
		// in its "Chapter" extra.
		list.performItemClick(null, 2, 2);
		YDReadOnlineActivity reader = open(YDReadOnlineActivity.class);
		assertEquals(23, ((CmChapterList.CmChapter) reader.getIntent().getSerializableExtra("Chapter")).getChapterSort());
		// a paid chapter asks for the order screen
		open(CmPayActivity.class);
	}

	@Test
	public void aFreeBookIsReadAcrossAChapterEndAndReopensWhereItWasLeft() {
		ContentInfoActivity detail = openDetail();
		detail.findViewById(R.id.txt_read).performClick();
		YDReadOnlineActivity reader = open(YDReadOnlineActivity.class);
		waitForChapter(reader, "第1章 初到");
		// Chapter 2 must be cached before paging, so the page turns move into it without waiting
		// on a load.
		idleUntil("chapter 2 to be fetched ahead", () -> reader.pageListener.isChapterCached(2));
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
		// Presses volume-down at most ten times, with one idle pass after each press, and stops
		// early once chapter 2's name shows.
		for (int i = 0; i < 10 && !"第2章 夜雨".equals(text(reader, R.id.tv_reader_chapter_name)); i++) {
			reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down);
			idleUntil("the page turn", () -> true);
		}
		waitForChapter(reader, "第2章 夜雨");

		// Back shows a dialog. The button with that label shelves the book at chapter "2" and
		// finishes the reader.
		reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加书架");
		assertTrue(reader.isFinishing());
		Book shelved = BookmarkManager.getInstance().findShelfBook(BOOK, ReaderApplication.getUserAccount().getUserId());
		assertEquals("2", shelved.getChapterIndex());

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView shelf = (ListView) home.findViewById(R.id.shelf_list);
		shadowOf(shelf).populateItems();
		// The shelf row is matched through BooksFragment.shelfId rather than by position. Tapping
		// it must reopen the reader at chapter 2.
		for (int row = 0; row < shelf.getCount(); row++) {
			Object item = shelf.getItemAtPosition(row);
			if (item instanceof Book && BOOK.equals(BooksFragment.shelfId((Book) item))) {
				shelf.performItemClick(shelf.getChildAt(row), row, row);
			}
		}
		YDReadOnlineActivity again = open(YDReadOnlineActivity.class);
		waitForChapter(again, "第2章 夜雨");
	}

	@Test
	public void aPaidChapterStaysUnpaidUntilPaidThenOpensAndIsReported() {
		ContentInfoActivity detail = openDetail();
		// the server's order mode (0) opens the pay page, whatever the reader's buy mode
		ReadSettings settings = AppUtils.getReadSettings(detail);
		// Buy mode 1 is saved before reading starts, so the pay page that still opens shows the
		// server's order mode deciding.
		settings.setBuyMode(1);
		AppUtils.saveReadSettings(detail, settings);
		detail.findViewById(R.id.product_detail_read_first_btn).performClick();
		ChapterListActivity catalog = open(ChapterListActivity.class);
		((ListView) catalog.findViewById(R.id.lv_cm_chapters)).performItemClick(null, 3, 3);
		// Position 3 on page 1 is chapter 4, a paid chapter, so the reader goes on to open
		// CmPayActivity.
		YDReadOnlineActivity reader = open(YDReadOnlineActivity.class);
		CmPayActivity pay = open(CmPayActivity.class);
		Intent payIntent = pay.getIntent();
		// The first order fails because nothing has been paid. Robolectric does not route activity
		// results, so the failed code is handed to the reader by hand, and the reader then shows
		// the failure toast.
		click(pay.getWindow().getDecorView(), "确认订购");
		idleUntil("the order to fail", pay::isFinishing);
		assertEquals(CmPayActivity.RESULT_ORDER_FAILED, shadowOf(pay).getResultCode());
		shadowOf(reader).receiveResult(payIntent, shadowOf(pay).getResultCode(), null);
		assertEquals("订购失败", ShadowToast.getTextOfLatestToast());

		// payForTest marks chapter 3500010004 of the book as paid. A new pay activity built from
		// the same intent then succeeds, its OK result opens chapter 4 in the reader, and a charge
		// report naming that chapter reaches the server.
		CmbookPaySDK.payForTest(BOOK, "3500010004");
		CmPayActivity paid = Robolectric.buildActivity(CmPayActivity.class, payIntent).setup().get();
		click(paid.getWindow().getDecorView(), "确认订购");
		idleUntil("the order to pass", paid::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
		shadowOf(reader).receiveResult(payIntent, Activity.RESULT_OK, shadowOf(paid).getResultIntent());
		waitForChapter(reader, "第4章 旧信");
		idleUntil("the charge report", () -> server().list("cmccChargeReports").toString().contains("3500010004"));
	}

	@Test
	public void inTheServersInAppOrderModeAPaidChapterIsOrderedWithoutThePayPageAndStaysUnpaid() {
		// The server's config map is changed in place to orderMode 1 and set back to 0 in finally,
		// so later tests get the pay page again.
		Map<String, Object> config = ReaderServer.map(server().data.get("config"));
		config.put("orderMode", 1L);
		try {
			openDetail().findViewById(R.id.product_detail_read_first_btn).performClick();
			ChapterListActivity catalog = open(ChapterListActivity.class);
			((ListView) catalog.findViewById(R.id.lv_cm_chapters)).performItemClick(null, 3, 3);
			YDReadOnlineActivity reader = open(YDReadOnlineActivity.class);
			idleUntil("the order to fail", () -> "订购失败".equals(ShadowToast.getTextOfLatestToast()));
			Intent next;
			// Empties the started-activity queue and fails if any entry is CmPayActivity. The
			// reader must still not show chapter 4, since the order failed.
			while ((next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				assertTrue(!CmPayActivity.class.getName().equals(next.getComponent().getClassName()));
			}
			assertTrue(!"第4章 旧信".equals(text(reader, R.id.tv_reader_chapter_name)));
		} finally {
			config.put("orderMode", 0L);
		}
	}

	@Test
	public void theDetailsReadButtonResumesAtTheRecordedChapter() {
		// The record has bookId "-" and carries the book only in cmBookId, at chapter 3 and offset
		// 0. The read button must find it through cmBookId and resume there.
		Book record = new Book();
		record.bookId = "-";
		record.cmBookId = BOOK;
		record.userId = ReaderApplication.getUserAccount().getUserId();
		record.setChapterIndex("3");
		record.setReadOffset("0");
		BookmarkManager.getInstance().saveBook(record);
		openDetail().findViewById(R.id.txt_read).performClick();
		waitForChapter(open(YDReadOnlineActivity.class), "第3章 故人");
	}

	@Test
	public void aCloudRecordSyncedWithoutAChapterReadsFromTheFirstChapter() {
		// After logging in, the sync started from MyRecordActivity brings down a record for the
		// book. The reader must still start at chapter 1, because that record holds no chapter.
		Accounts.logIn("13800000000", "123456");
		ContentInfoActivity detail = openDetail();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The sliding layout is opened first, so the panel entry for the cloud shelf can be
		// clicked.
		home.slidingLayout.open();
		home.findViewById(R.id.right_cloud_shelf).performClick();
		open(MyRecordActivity.class).findViewById(R.id.sync).performClick();
		idleUntil("the synced record", () -> BookmarkManager.getInstance().findBook(BOOK, ReaderApplication.getUserAccount().getUserId()) != null);
		detail.findViewById(R.id.txt_read).performClick();
		waitForChapter(open(YDReadOnlineActivity.class), "第1章 初到");
	}

	@Test
	public void chapterListAnswersThatHoldNoListCrashNothingAndLeaveNoLoadingUp() {
		ContentInfoActivity detail = openDetail();
		// The callbacks are built directly and given an empty JSONObject, an answer with no
		// chapter list. The test only needs them not to throw and the screens to keep working
		// afterwards.
		new ChapterListCallback(detail, BOOK).onSuccess(0, new JSONObject());
		detail.findViewById(R.id.txt_read).performClick();
		YDReadOnlineActivity reader = open(YDReadOnlineActivity.class);
		waitForChapter(reader, "第1章 初到");
		// After an empty initial answer no catalog popup exists.
		new InitialChapterLoadListener(new ReadMenuListener(reader)).onSuccess(0, new JSONObject());
		assertNull(reader.catalogPopup);
		// btn_reader_exit shows fontPopup, and its button_font_prev button opens the catalog
		// popup.
		reader.findViewById(R.id.btn_reader_exit).performClick();
		reader.fontPopup.getContentView().findViewById(R.id.button_font_prev).performClick();
		idleUntil("the catalog", () -> reader.catalogPopup != null && reader.catalogPopup.isShowing());
		// An empty answer for page 1 leaves the chapter list at page 1.
		new ChapterPageLoadListener(new ChapterScrollListener(reader), 1).onSuccess(0, new JSONObject());
		assertEquals(1, reader.chapterList.getPage());
		// a chapter page request that succeeds with no answer leaves no loading indicator up
		AppUtils.showLoading(reader);
		// The answer here is null rather than an empty object, and the loading dialog shown just
		// before must be closed afterwards.
		new PageChapterListener((ReadOnlineListener) reader.pageListener, new int[] { 1, 5, 2, 25 }, 5).onSuccess(0, null);
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aChapterFileThatCannotBeReadHidesTheLoadingAndSaysSo() {
		openDetail().findViewById(R.id.txt_read).performClick();
		YDReadOnlineActivity reader = open(YDReadOnlineActivity.class);
		waitForChapter(reader, "第1章 初到");
		idleUntil("chapter 2 to be fetched ahead", () -> reader.pageListener.isChapterCached(2));
		// Chapter 2's cached file is replaced by a directory of the same name, so reading it
		// fails. The finally removes both the directory and the file, so later tests do not find
		// them.
		File chapterFile = new File(ScreenConfig.chapterDir + BOOK + "/2.dat");
		chapterFile.delete();
		new File(chapterFile, "unreadable").mkdirs();
		try {
			reader.findViewById(R.id.btn_reader_exit).performClick();
			// The action behind button_font_menu must end with the failure toast and no loading
			// dialog showing.
			reader.fontPopup.getContentView().findViewById(R.id.button_font_menu).performClick();
			idleUntil("the message", () -> "加载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		} finally {
			new File(chapterFile, "unreadable").delete();
			chapterFile.delete();
		}
	}

	@Test
	public void tappingTheCatalogsLoadMoreRowOpensNothing() {
		openDetail().findViewById(R.id.txt_read).performClick();
		YDReadOnlineActivity reader = open(YDReadOnlineActivity.class);
		waitForChapter(reader, "第1章 初到");
		reader.findViewById(R.id.btn_reader_exit).performClick();
		reader.fontPopup.getContentView().findViewById(R.id.button_font_prev).performClick();
		idleUntil("the catalog", () -> reader.catalogPopup != null && reader.catalogPopup.isShowing());
		ListView list = reader.chapterListView;
		// The last row of the catalog is the load-more footer. Tapping it with footerView must
		// leave the catalog popup showing.
		int footer = list.getCount() - 1;
		list.performItemClick(reader.footerView, footer, footer);
		assertTrue(reader.catalogPopup.isShowing());
	}
}
