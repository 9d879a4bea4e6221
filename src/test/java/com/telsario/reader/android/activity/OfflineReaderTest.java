/*
 * Drives the offline reader activity under Robolectric against book files written to emulated
 * external storage. Each test starts from freshInstall, which mounts storage, starts the test
 * server, points ScreenConfig.bookPath into that storage and clears the account. Most tests then
 * call downloaded() to write the GBK text, chapter-name and offset files and register the download
 * record. After that, read() opens the reader either the way the shelf does or through launch with
 * a caller tag. The helpers key, popup, text and saved press keys, open the settings popup and
 * read back views and the stored reading record. The static home is shared between read() calls
 * within one test only.
 */
package com.telsario.reader.android.activity;

import static com.telsario.reader.android.TestSupport.idleUntil;
import static com.telsario.reader.android.TestSupport.open;
import static com.telsario.reader.android.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.data.ChapterDetail;
import com.telsario.reader.android.data.ReaderSession;
import com.telsario.reader.android.data.ScreenConfig;
import com.telsario.reader.android.data.UserAccount;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.db.BookManager;
import com.telsario.reader.android.download.AudioDownLoadService;
import com.telsario.reader.android.fragment.BooksFragment;
import com.telsario.reader.android.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The offline reader of downloaded books: one test a job, then its error paths. */
@RunWith(RobolectricTestRunner.class)
public class OfflineReaderTest {
	/**
	 * One id serves as the book's directory name, its file prefix and the key of its download,
	 * reading and bookmark records.
	 */
	static final String BOOK = "9001";
	/**
	 * These become both the first line of each chapter and the names file, so tests compare the
	 * reader's chapter title views against these entries.
	 */
	static final String[] NAMES = {"第一章 启程", "第二章 星门", "第三章 归途"};
	/**
	 * Built lazily by read() and nulled in freshInstall, so every read() in one test opens from
	 * the same home screen but no test inherits another's.
	 */
	static HomeActivity home;

	@Before
	public void freshInstall() {
		// The book path below lives on external storage, so the emulated storage is reported
		// mounted before anything reads or writes there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server();
		// bookPath is static and read by both the reader and downloaded(), so it is reset each
		// test to keep files under this run's storage.
		ScreenConfig.bookPath = Environment.getExternalStorageDirectory() + "/Reader/book";
		// No account is set at the start of a test; the leaving test sets its own account before
		// downloading, so its records are filed under that user.
		ReaderApplication.setUserAccount(null);
		home = null;
	}

	/** The book as a download leaves it: GBK text, chapter names and byte offsets, and the record. */
	static ChapterDetail downloaded() throws IOException {
		String dir = ScreenConfig.bookPath + "/" + BOOK + "/";
		StringBuilder text = new StringBuilder();
		StringBuilder offsets = new StringBuilder();
		// Running byte offset of the next chapter's start in the GBK file; it is appended before
		// the chapter's own length is added, so the list reads 0/len0/len0+len1.
		int offset = 0;
		for (int i = 0; i < NAMES.length; i++) {
			// A chapter is its name line plus 30 long paragraphs, which is enough for several
			// pages; the page-turn test relies on this with pages > 2.
			StringBuilder chapter = new StringBuilder(NAMES[i] + "\r\n");
			for (int p = 1; p <= 30; p++) {
				chapter.append("\u3000\u3000" + NAMES[i] + "，第" + p + "段。夜色渐深，灯火在窗前摇晃，故事继续向前。\r\n");
			}
			// The slash goes only between entries, so three chapters give exactly three numbers
			// and no trailing separator.
			offsets.append(i > 0 ? "/" : "").append(offset);
			// The length is counted in GBK bytes, not characters, because the file is written in
			// GBK, where each Chinese character takes two bytes; character counts would put later
			// offsets in the wrong place.
			offset += chapter.toString().getBytes("GBK").length;
			text.append(chapter);
		}
		write(dir + BOOK + ".txt", text.toString());
		// Names are joined with CRLF and have no trailing line break, matching the line ending
		// used inside the text file.
		write(dir + BOOK + "_names.txt", String.join("\r\n", NAMES));
		write(dir + BOOK + "_offsets.txt", offsets.toString());
		ChapterDetail detail = new ChapterDetail();
		detail.setBookId(BOOK);
		detail.setBookName("星河长夜");
		detail.setAuthor("林远");
		detail.setFilePath(dir + BOOK + ".txt");
		detail.setChapterNamePath(dir + BOOK + "_names.txt");
		detail.setConfigPath(dir + BOOK + "_offsets.txt");
		// The record points at the three files just written and is filed under the current
		// account's id; tests that later change detail call addDownload again to replace it.
		BookManager.getInstance().addDownload(detail, ReaderApplication.getUserAccount().getUserId());
		return detail;
	}

	static void write(String path, String text) throws IOException {
		// Missing parent directories are created, so write works for both the first book file and
		// a sibling copy; an existing file is overwritten.
		new File(path).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(path);
		// The text is encoded as GBK here as well, so the offsets computed in downloaded() match
		// the bytes that end up on disk.
		out.write(text.getBytes("GBK"));
		out.close();
	}

	/** The reader opened as the shelf opens a downloaded book, or with the given tag. */
	static NovelReadOffActivity read(String tag) {
		// The home screen is started once per test, so a second read() in the same test reuses the
		// same launching activity.
		if (home == null) {
			home = HomeScreenTest.startHome(null).get();
		}
		// With no tag, the book opens through BooksFragment.openBook as a shelf tap would. With a
		// tag, launch passes it, and the reader's behaviour on leaving depends on it; for example,
		// "LoadingActivity" later starts HomeActivity.
		if (tag == null) {
			Book book = new Book();
			book.bookId = BOOK;
			BooksFragment.openBook(home, book);
		} else {
			NovelReadOffActivity.launch(home, BOOK, tag);
		}
		return open(NovelReadOffActivity.class);
	}

	static String text(NovelReadOffActivity reader, int id) {
		return ((TextView) reader.findViewById(id)).getText().toString();
	}

	static void key(NovelReadOffActivity reader, int keyCode) {
		// Both halves of the key press are sent, because handling can be tied to either one. The
		// looper is then idled so that posted page turns or a posted finish run before the test
		// asserts.
		reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View popup(NovelReadOffActivity reader, int id) {
		// The popup is opened through onPrepareOptionsMenu only when it is not already showing, so
		// several popup() calls in a row click views of one open popup instead of toggling it
		// shut.
		if (reader.settingsPopup == null || !reader.settingsPopup.isShowing()) {
			reader.onPrepareOptionsMenu(null);
		}
		return reader.settingsPopup.getContentView().findViewById(id);
	}

	static Book saved() {
		// This is the reading record of BOOK for whichever account is current, so it follows the
		// account set before the test opens the book.
		return BookmarkManager.getInstance().findBook(BOOK, ReaderApplication.getUserAccount().getUserId());
	}

	/** The book of the shelf's first row, opened by a tap on the home screen's shelf. */
	static NovelReadOffActivity fromShelf() {
		// A newly built HomeActivity, rather than the cached home, makes the shelf list load again
		// from the database; this matters after the simulated restart.
		ListView list = ShelfTest.shelf(Robolectric.buildActivity(HomeActivity.class).setup().get());
		ShelfTest.tap(list, 0);
		return open(NovelReadOffActivity.class);
	}

	@Test
	public void fromTheLauncherADownloadedBookIsReadAndReopensWithItsPlaceBookmarkAndSettings() {
		Application app = RuntimeEnvironment.getApplication();
		// The download button binds to AudioDownLoadService, so that intent is routed to the
		// binder of a really created service, and the download actually runs in the test.
		Intent bind = new Intent(app, AudioDownLoadService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, AudioDownLoadService.class),
				Robolectric.buildService(AudioDownLoadService.class).create().get().onBind(bind));
		ProductActivity detail = ProductDetailTest.openDetail("1002");
		Button download = (Button) detail.findViewById(R.id.download_button);
		download.performClick();
		idleUntil("the download", () -> "下载完成".equals(download.getText().toString()));

		NovelReadOffActivity reader = fromShelf();
		// Jumping without animation to the last page of chapter 0 makes the next volume-down press
		// cross into chapter index 1.
		reader.viewPager.setCurrentItem(reader.pageFactory.getPages().size() - 1, false);
		key(reader, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(1, reader.pageFactory.getChapterIndex());
		// This button adds a bookmark at the current page, as the bookmark test's toast shows, so
		// the reopened book later lists exactly one.
		popup(reader, R.id.btn_menu_fold).performClick();
		popup(reader, R.id.buttonFontIncrease).performClick();
		reader.settingsPopup.dismiss();
		key(reader, KeyEvent.KEYCODE_BACK);

		// Calling the application's onCreate again stands in for a process restart: place, font
		// and bookmark must all come back from storage.
		app.onCreate(); // a restart
		reader = fromShelf();
		assertEquals(1, reader.pageFactory.getChapterIndex());
		assertTrue(text(reader, R.id.popup_chapter_name).startsWith("第二章"));
		// One press of the increase button gives font level 3, which the reader shows as a font
		// size of 20.
		assertEquals(20, reader.fontSize);
		popup(reader, R.id.button_font_menu).performClick();
		assertEquals(1, reader.bookmarkListView.getAdapter().getCount());
	}

	@Test
	public void aDecryptedCopyBesideTheBookIsReadInstead() throws IOException {
		ChapterDetail detail = downloaded();
		// The copy sits beside the book file as <id>_dec.dat; a word is swapped in it so the pages
		// prove which file was actually read.
		String copy = new File(detail.getFilePath()).getParent() + "/" + BOOK + "_dec.dat";
		String text = new String(Files.readAllBytes(Paths.get(detail.getFilePath())), "GBK");
		write(copy, text.replace("夜色", "晨光"));
		NovelReadOffActivity reader = read(null);
		// Pages can be built after start-up, so the test idles until some exist before checking
		// them.
		idleUntil("the copy's pages", () -> reader.pageFactory != null && !reader.pageFactory.getPages().isEmpty());
		assertEquals(copy, reader.filePath);
		assertTrue(reader.pageFactory.getPages().get(0).toString().contains("晨光"));
	}

	@Test
	public void aBookThatIsNotDownloadedGoesBackWithItsToast() {
		// before the mend the screen went on to the missing record and crashed
		NovelReadOffActivity reader = read("HomeActivity");
		// The "HomeActivity" tag with no download record must end in this toast and a finishing
		// screen, not a crash.
		assertEquals("无此书籍，请返回重试！", ShadowToast.getTextOfLatestToast());
		assertTrue(reader.isFinishing());
	}

	@Test
	public void aDownloadStillWithoutItsFileGoesBackWithoutOpeningIt() throws IOException {
		ChapterDetail detail = downloaded();
		detail.setFilePath("");
		// The record is registered again, now with an empty file path.
		BookManager.getInstance().addDownload(detail, ReaderApplication.getUserAccount().getUserId());
		NovelReadOffActivity reader = read("HomeActivity");
		// Idling lets any posted finish run; a null pageFactory shows the reader never began
		// paging the book.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(reader.isFinishing());
		assertNull(reader.pageFactory);
	}

	@Test
	public void aBrokenDownloadShowsItsToastAndGoesBack() throws IOException {
		ChapterDetail detail = downloaded();
		Book record = new Book();
		record.bookId = BOOK;
		// The cases run in order, and each must undo the previous fault. Here a record with page
		// index -1 for the empty user id gives the read-failure toast, and it is then reset to 0
		// so the next cases get past it.
		record.userId = "";
		record.setPageIndex("-1");
		BookmarkManager.getInstance().saveBook(record);
		assertTrue(read(null).isFinishing());
		assertEquals("文件读取失败，请删除后重新下载", ShadowToast.getTextOfLatestToast());
		record.setPageIndex("0");
		BookmarkManager.getInstance().saveBook(record);

		// The text file now holds only the first chapter name, which is shorter than the offsets
		// promise, so the reader reports wrong content.
		write(detail.getFilePath(), NAMES[0]);
		assertTrue(read(null).isFinishing());
		assertEquals("文件内容不正确，请在线查看本书", ShadowToast.getTextOfLatestToast());

		// With the text file gone but the record and the side files left, the reader reports a
		// missing book.
		new File(detail.getFilePath()).delete();
		assertTrue(read(null).isFinishing());
		assertEquals("该书籍不存在，请退出 重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void swipesAndVolumeKeysTurnPagesAcrossChaptersAndTheSwipedPageIsKept() throws IOException {
		downloaded();
		NovelReadOffActivity reader = read(null);
		int pages = reader.pageFactory.getPages().size();
		assertTrue("a chapter fills more than one page", pages > 2);

		// a swipe tells the factory the page, so the progress kept on leaving is that page
		reader.viewPager.setCurrentItem(2);
		// The page label is one-based, so item 2 shows "3/pages", while the saved page index below
		// stays zero-based ("2").
		assertEquals("3/" + pages, text(reader, R.id.chapter_name));
		reader.saveReadProgress();
		assertEquals("2", saved().getPageIndex());

		// From the last page of chapter 0, volume down must open chapter 1 at page 0 and raise the
		// percentage shown in the progress view.
		reader.viewPager.setCurrentItem(pages - 1, false);
		String progress = text(reader, R.id.progress);
		key(reader, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(1, reader.pageFactory.getChapterIndex());
		assertEquals(0, reader.viewPager.getCurrentItem());
		assertEquals(NAMES[1], text(reader, R.id.popup_chapter_name));
		assertTrue(Integer.parseInt(text(reader, R.id.progress).replace("%", ""))
				> Integer.parseInt(progress.replace("%", "")));

		// Volume up from page 0 of chapter 1 returns to the last page of chapter 0; pages still
		// counts that chapter because the font is unchanged.
		key(reader, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(0, reader.pageFactory.getChapterIndex());
		assertEquals(pages - 1, reader.viewPager.getCurrentItem());
	}

	@Test
	public void theSettingsPopupChangesFontThemeAndSpacingAndTheyAreKept() throws IOException {
		downloaded();
		NovelReadOffActivity reader = read(null);
		// The number of lines on page 0 at the default font; a larger font must fit fewer lines on
		// a page.
		int lines = reader.pageFactory.getPages().get(0).size();

		popup(reader, R.id.buttonFontIncrease).performClick();
		assertEquals(3, AppUtils.getReadSettings(reader).getFontSize());
		assertEquals(20, reader.fontSize);
		assertTrue(reader.pageFactory.getPages().get(0).size() < lines);

		popup(reader, R.id.theme3).performClick();
		assertEquals(3, AppUtils.getReadSettings(reader).getNovelReadBgType());

		// the new spacing reaches the page views too, not only the factory
		popup(reader, R.id.bg_style3).performClick();
		// The spacing is checked both in the saved settings and in the activity's own field, which
		// the page views take it from.
		assertEquals(17, AppUtils.getReadSettings(reader).getLineSpacing());
		assertEquals(17, reader.lineSpacing);

		// the first Back closes only the popup, the second leaves
		key(reader, KeyEvent.KEYCODE_BACK);
		assertFalse(reader.isFinishing());
		key(reader, KeyEvent.KEYCODE_BACK);
		assertTrue(reader.isFinishing());
		// Reopening must restore the font, the spacing and the selected theme button from the
		// saved settings.
		reader = read(null);
		assertEquals(20, reader.fontSize);
		assertEquals(17, reader.lineSpacing);
		assertTrue(popup(reader, R.id.theme3).isSelected());
	}

	@Test
	public void aBookmarkIsKeptListedJumpedToAndDeleted() throws IOException {
		downloaded();
		NovelReadOffActivity reader = read(null);
		// The bookmark is taken on page 1 of chapter 0, which is where the later jump from the
		// bookmark list must land.
		reader.viewPager.setCurrentItem(1);
		popup(reader, R.id.btn_menu_fold).performClick();
		assertEquals("添加书签成功", ShadowToast.getTextOfLatestToast());

		popup(reader, R.id.button_font_menu).performClick();
		ListView chapters = reader.chapterListView;
		assertEquals(NAMES.length, chapters.getAdapter().getCount());
		// Tapping chapter position 2 jumps to the third chapter, moving the reader away before the
		// bookmark jump is tested.
		chapters.performItemClick(null, 2, 2);
		assertEquals(NAMES[2], text(reader, R.id.popup_chapter_name));

		popup(reader, R.id.button_font_menu).performClick();
		ListView bookmarks = reader.bookmarkListView;
		assertEquals(1, bookmarks.getAdapter().getCount());
		bookmarks.performItemClick(null, 0, 0);
		assertEquals(0, reader.pageFactory.getChapterIndex());
		assertEquals(1, reader.viewPager.getCurrentItem());

		popup(reader, R.id.button_font_menu).performClick();
		bookmarks = reader.bookmarkListView;
		// A long press opens readWindow, and its delete button removes the bookmark from both the
		// open list and the database.
		bookmarks.getOnItemLongClickListener().onItemLongClick(bookmarks, null, 0, 0);
		reader.readWindow.getContentView().findViewById(R.id.btn_bookmark_delete).performClick();
		assertEquals(0, bookmarks.getAdapter().getCount());
		assertTrue(BookmarkManager.getInstance().getBookmarks(BOOK).isEmpty());
	}

	@Test
	public void leavingKeepsTheProgressAndBookItemAndReturnsHomeForTheLaunchersTag() throws IOException {
		// This account is set before downloaded(), so the download and the saved progress are
		// filed under "u1".
		UserAccount user = new UserAccount();
		user.setUserId("u1");
		user.setUserName("reader");
		ReaderApplication.setUserAccount(user);
		downloaded();
		NovelReadOffActivity reader = read("LoadingActivity");
		key(reader, KeyEvent.KEYCODE_VOLUME_DOWN);
		key(reader, KeyEvent.KEYCODE_BACK);
		assertTrue(reader.isFinishing());
		// One volume-down press followed by Back saves page index "1" both in the reading record
		// and in the book item.
		assertEquals("1", saved().getPageIndex());
		assertEquals("1", BookmarkManager.getInstance().findBookItem(BOOK, "u1").getPageIndex());
		assertEquals(HomeActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		reader = read(null);
		assertEquals(1, reader.viewPager.getCurrentItem());
		assertEquals(NAMES[0], text(reader, R.id.popup_chapter_name));
	}

	@Test
	public void statusBarGuideAndSessionMessages() throws IOException {
		downloaded();
		NovelReadOffActivity reader = read(null);
		View guide = reader.findViewById(R.id.reader_guide);
		assertEquals(View.VISIBLE, guide.getVisibility());
		guide.performClick();
		assertEquals(View.GONE, guide.getVisibility());

		((TextView) reader.findViewById(R.id.time)).setText("");
		reader.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AppUtils.getCurrentTime(), text(reader, R.id.time));

		// The session handler shows a message with what 9 as a toast of its text; the reader must
		// be open for this to reach the screen.
		ReaderSession.getInstance().handler.obtainMessage(9, "已同步").sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已同步", ShadowToast.getTextOfLatestToast());

		// Reopening after finish shows the guide stays hidden once it has been tapped away.
		reader.finish();
		reader = read(null);
		assertEquals(View.GONE, reader.findViewById(R.id.reader_guide).getVisibility());
	}
}
