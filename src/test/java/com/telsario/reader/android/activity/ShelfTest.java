/*
 * Robolectric tests of the bookshelf: a book added on its detail page that survives a restart,
 * folders that take shelf books and then hand one back and delete the other with its files,
 * reading progress kept per user id, and the upgrade of a version-1 Reader.db. Books are stored
 * through BookManager and BookmarkManager under a user id, which is the empty string while logged
 * out. The shelf is read back through HomeActivity's shelf_list. The static helpers lay out the
 * list rows with populateItems before tapping or long-pressing them, because row views must exist
 * for getChildAt to return them. A restart is simulated by calling the application's onCreate
 * again.
 */
package com.telsario.reader.android.activity;

import static com.telsario.reader.android.TestSupport.idleUntil;
import static com.telsario.reader.android.TestSupport.open;
import static com.telsario.reader.android.TestSupport.server;
import static com.telsario.reader.android.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.data.ChapterDetail;
import com.telsario.reader.android.data.ReaderSession;
import com.telsario.reader.android.data.ScreenConfig;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.db.BookManager;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The bookshelf and its folders, the per-user records, and the database's upgrade path. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

	/**
	 * Before every test storage is mounted, server() is called and any login is cleared, so shelf
	 * records are stored under the empty user id unless a test logs in.
	 */
	@Before
	public void loggedOut() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server();
		ReaderApplication.setUserAccount(null);
	}

	/** The home screen's shelf list, its rows laid out. */
	static ListView shelf(HomeActivity home) {
		// populateItems makes the list create its row views, so getChildAt and texts can see them.
		ListView list = (ListView) home.findViewById(R.id.shelf_list);
		shadowOf(list).populateItems();
		return list;
	}

	static void tap(ListView list, int row) {
		// The row's own view is passed, and the row index is used both as the position and as the
		// id.
		list.performItemClick(list.getChildAt(row), row, row);
	}

	static void longPress(ListView list, int row) {
		// Calls the list's long-click listener directly with the row's view, so the listener must
		// already be set or the call throws NullPointerException.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
	}

	@Test
	public void aBookAddedOnItsDetailPageIsOnTheShelfAfterARestartAndOpens() {
		// currentBook is cleared first, so the wait below passes only after the detail of "1001"
		// has been loaded into the session.
		ReaderSession.getInstance().currentBook = null;
		ProductActivity.launchProduct(HomeScreenTest.startHome(null).get(), "1001");
		ProductActivity detail = open(ProductActivity.class);
		idleUntil("the book's detail", () -> ReaderSession.getInstance().currentBook != null);
		detail.findViewById(R.id.add_to_shelf_button).performClick();

		// a restart: the application opens Reader.db anew, the home screen comes up again
		RuntimeEnvironment.getApplication().onCreate();
		// A new HomeActivity built after onCreate reads the shelf from the reopened database,
		// which shows the book was written to Reader.db and not only held in memory.
		ListView list = shelf(Robolectric.buildActivity(HomeActivity.class).setup().get());
		assertTrue(texts(list).contains("星河长夜"));
		tap(list, 0);
		// Tapping the shelf row starts the online reader with the book id in the "Novelid" extra.
		assertEquals("1001", HomeScreenTest.started(NovelReadOnlineActivity.class).getStringExtra("Novelid"));
	}

	@Test
	public void aFolderTakesShelfBooksGivesOneBackAndDeletesTheOtherWithItsFiles() throws Exception {
		// Two shelf books are stored for the logged-out user. Only 1003 also gets a text file and
		// a download record, so deleting it later must remove both.
		for (String id : new String[] {"1002", "1003"}) {
			Book book = new Book();
			book.bookId = id;
			book.bookName = "书" + id;
			book.userId = "";
			BookManager.getInstance().addShelfBook(book);
		}
		// The file sits in a directory named after the book under ScreenConfig.bookPath. The test
		// later checks that the whole directory is gone.
		File file = new File(ScreenConfig.bookPath + "/1003/1003.txt");
		file.getParentFile().mkdirs();
		assertTrue(file.createNewFile());
		ChapterDetail download = new ChapterDetail();
		download.setBookId("1003");
		BookManager.getInstance().addDownload(download, "");

		ListView list = shelf(HomeScreenTest.startHome(null).get());
		longPress(list, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 新建分组
		AlertDialog naming = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(naming).getView()).setText("收藏夹");
		naming.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The folder is created through the main looper, so the looper is idled and the rows laid
		// out again before the next long press.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(list).populateItems();
		// The first book is now in the new folder, so the folder is row 0 and the remaining loose
		// book is row 1.
		longPress(list, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 收藏夹
		shadowOf(list).populateItems();
		// Both books are now in the folder, so the shelf shows a single row with the folder's name
		// and its book count.
		assertEquals("[收藏夹, 2本书]", texts(list).toString());

		tap(list, 0);
		FolderBookActivity folder = open(FolderBookActivity.class);
		ListView books = folder.listView;
		shadowOf(books).populateItems();
		folder.findViewById(R.id.txtview_edit).performClick();
		// The test does not depend on the order of the folder's rows, so it finds the row holding
		// 1002 by its text before selecting it in edit mode.
		books.getChildAt(texts(books.getChildAt(0)).contains("书1002") ? 0 : 1).performClick();
		folder.findViewById(R.id.txtview_move).performClick();
		((ListView) folder.popupWindow.getContentView().findViewById(R.id.parentDirList)).performItemClick(null, 0, 0);
		assertEquals("1002", BookmarkManager.getInstance().getFolderBooks("0", "").get(0).bookId);
		assertEquals(1, folder.books.size());

		shadowOf(books).populateItems();
		// Only 1003 is left, at row 0. Delete asks for confirmation through folder.dialog, and
		// btn1 confirms.
		books.getChildAt(0).performClick();
		folder.findViewById(R.id.txtview_delete).performClick();
		folder.dialog.findViewById(R.id.btn1).performClick();
		assertEquals(0, folder.books.size());
		// Deleting removes the shelf record, the download record and the book's directory.
		assertNull(BookmarkManager.getInstance().findShelfBook("1003", ""));
		assertFalse(BookManager.getInstance().isBookDownloaded("1003", ""));
		assertFalse(file.getParentFile().exists());
	}

	/** Book 1002 opened in the online reader the way the shelf opens it. */
	static NovelReadOnlineActivity read(HomeActivity home) {
		NovelReadOnlineActivity.start(home, -1, "1002", "HomeActivity");
		NovelReadOnlineActivity reader = open(NovelReadOnlineActivity.class);
		// Returns only after OnlineReaderTest.showsChapter has checked the reader against the same
		// -1 that start was given.
		OnlineReaderTest.showsChapter(reader, -1);
		return reader;
	}

	@Test
	public void readingProgressIsKeptPerUser() {
		HomeActivity home = HomeScreenTest.startHome(null).get();
		// The second registerAndLogIn below logs in as a user with no record of 1002, which is
		// what separates the two users' progress.
		Accounts.registerAndLogIn("pw");
		String first = ReaderApplication.getUserAccount().getUserId();
		NovelReadOnlineActivity reader = read(home);
		// Turning one chapter ahead and then leaving saves chapter index "1" in both the book
		// record and the book item of the first user.
		reader.pageTouchListener.onTurnChapter(1);
		OnlineReaderTest.showsChapter(reader, 1);
		OnlineReaderTest.leave(reader);
		assertEquals("1", BookmarkManager.getInstance().findBook("1002", first).getChapterIndex());
		assertEquals("1", BookmarkManager.getInstance().findBookItem("1002", first).getChapterIndex());

		Accounts.registerAndLogIn("pw");
		// The second user has no record and reads 1002 from chapter index 0, so the first user's
		// progress is never applied to another user.
		assertNull(BookmarkManager.getInstance().findBook("1002", ReaderApplication.getUserAccount().getUserId()));
		assertEquals(0, read(home).pageFactory.getChapterIndex());
	}

	@Test
	public void aVersion1DatabaseIsUpgradedAndItsBooksAreOnTheShelf() {
		// The live database is closed and deleted, then rebuilt by hand with the old tables, so
		// the next onCreate finds an old schema.
		File path = RuntimeEnvironment.getApplication().getDatabasePath("Reader.db");
		ReaderApplication.getDatabase().close();
		SQLiteDatabase.deleteDatabase(path);
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
		old.execSQL("create table books(_id INTEGER PRIMARY KEY, bookId TEXT,title TEXT,status TEXT,info TEXT,hits TEXT,"
				+ "like TEXT,comments TEXT,cover TEXT,reading TEXT,chapter_code TEXT,chapter_count TEXT,site TEXT,price TEXT,"
				+ "feetype TEXT,savetime TEXT)");
		old.execSQL("create table collectTable(_id INTEGER PRIMARY KEY, bookId TEXT,title TEXT,status TEXT,info TEXT,"
				+ "hits TEXT,like TEXT,comments TEXT,cover TEXT)");
		old.execSQL("create table download(_id INTEGER PRIMARY KEY,bookID TEXT,bookName TEXT)");
		old.execSQL("create table user(id TEXT,logname TEXT)");
		// Book 1004 is in both books and download, with reading set to '12%'. Book 1005 is only in
		// collectTable, which has no reading column.
		old.execSQL("insert into books(bookId,title,reading) values('1004','城市之光','12%')");
		old.execSQL("insert into download(bookID,bookName) values('1004','城市之光')");
		old.execSQL("insert into collectTable(bookId,title) values('1005','花开有时')");
		// Setting version 1 marks the file as the old schema for the reopen below.
		old.setVersion(1);
		old.close();

		RuntimeEnvironment.getApplication().onCreate();
		Book kept = BookmarkManager.getInstance().findShelfBook("1004", "");
		// After the upgrade, a book from the old books table has isLine 1 and keeps its reading
		// value, while the book from collectTable gets "0%". Both titles then appear on a new home
		// screen's shelf.
		assertEquals(1, kept.isLine);
		assertEquals("12%", kept.toContentValues().getAsString("reading"));
		assertEquals("0%", BookmarkManager.getInstance().findShelfBook("1005", "").toContentValues().getAsString("reading"));
		assertTrue(texts(shelf(HomeScreenTest.startHome(null).get())).containsAll(Arrays.asList("城市之光", "花开有时")));
	}
}
