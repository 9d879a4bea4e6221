/*
 * Robolectric tests of whole-book downloads started from a detail page opened with
 * ProductDetailTest.openDetail. Before each test, storage is mounted and the server started. The
 * application shadow is also told to answer binds to AudioDownLoadService with the binder of a
 * service built right there, because Robolectric does not bind services on its own. After each
 * test the account is cleared so the next one starts logged out. The tests check the download
 * buttons' text, BookManager's records for the current user and the files written to disk.
 */
package com.telsario.reader.android.activity;

import static com.telsario.reader.android.TestSupport.idleUntil;
import static com.telsario.reader.android.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.Button;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.data.ChapterDetail;
import com.telsario.reader.android.data.ScreenConfig;
import com.telsario.reader.android.db.BookManager;
import com.telsario.reader.android.download.AudioDownLoadService;
import com.telsario.reader.android.download.ChaptersDownloadService;
import com.telsario.reader.android.ty.TyPayActivity;
import com.telsario.reader.android.window.BuyChapterDialog;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import readerserver.AccountApi;

/** Whole-book download from the detail page: free books download and open offline, paid ones ask for payment. */
@RunWith(RobolectricTestRunner.class)
public class ProductDownloadTest {

	@Before
	public void mountedWithTheDownloadService() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server();
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent(app, AudioDownLoadService.class);
		// Without this mapping, a bindService call with that intent would get no connected binder.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, AudioDownLoadService.class),
				Robolectric.buildService(AudioDownLoadService.class).create().get().onBind(bind));
	}

	@After
	public void loggedOut() {
		// Some tests log in, and setting null here keeps that account from reaching the next test.
		ReaderApplication.setUserAccount(null);
	}

	/**
	 * Reads the id of whatever account is set at call time; it throws NullPointerException if none
	 * is set.
	 */
	static String userId() {
		return ReaderApplication.getUserAccount().getUserId();
	}

	@Test
	public void aFreeBookDownloadsAndItsFilesOpenOffline() {
		ProductActivity detail = ProductDetailTest.openDetail("1002");
		Button download = (Button) detail.findViewById(R.id.download_button);
		download.performClick();
		// The download runs in the background, so the test idles until the button reads 下载完成.
		idleUntil("the download", () -> "下载完成".equals(download.getText().toString()));
		assertTrue(BookManager.getInstance().isBookDownloaded("1002", userId()));

		// launch only records a started intent, and the offline reader is built from that intent
		// so it gets the same extras.
		NovelReadOffActivity.launch(detail, "1002", "ProductActivity");
		NovelReadOffActivity offline = Robolectric.buildActivity(NovelReadOffActivity.class,
				HomeScreenTest.started(NovelReadOffActivity.class)).setup().get();
		// The page factory is created and filled asynchronously, so a null factory or an empty
		// page list both mean it is not ready yet.
		idleUntil("the book's pages", () -> offline.pageFactory != null && !offline.pageFactory.getPages().isEmpty());
		// Book 1002 has three chapter names, and its first page contains 第一章.
		assertEquals(3, offline.pageFactory.getChapterNames().length);
		assertTrue(offline.pageFactory.getPages().get(0).toString().contains("第一章"));

		// a second tap on another detail page is told the book is there and leaves the button usable
		ProductActivity again = ProductDetailTest.openDetail("1002");
		Button button = (Button) again.findViewById(R.id.download_button);
		button.performClick();
		assertEquals("江南旧梦已存在图书管理中", ShadowToast.getTextOfLatestToast());
		assertTrue(button.isEnabled());
	}

	@Test
	public void aPaidBookStopsAtThePaymentStep() {
		ProductActivity detail = ProductDetailTest.openDetail("1004");
		detail.findViewById(R.id.download_button).performClick();
		// For this paid book the tap shows a BuyChapterDialog of type 1. With no balance, the
		// confirm button offers to recharge and download. Pressing it only starts HFBActivity, so
		// the book stays undownloaded.
		BuyChapterDialog dialog = (BuyChapterDialog) ShadowDialog.getLatestDialog();
		assertEquals(1, dialog.type);
		Button confirm = (Button) dialog.findViewById(R.id.btnConfirm);
		assertEquals("充值并下载整本", confirm.getText().toString());
		confirm.performClick();
		HomeScreenTest.started(HFBActivity.class);
		assertFalse(BookManager.getInstance().isBookDownloaded("1004", userId()));
	}

	@Test
	public void aTelecomUsersPaidBookGoesToTheCarrierBillingWhichAnswersUnpaid() {
		// With this SIM operator the page starts TyPayActivity for a result instead of showing the
		// dialog. Its result is passed back by hand, because Robolectric does not deliver results
		// between activities.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator("46003");
		ProductActivity detail = ProductDetailTest.openDetail("1004");
		detail.findViewById(R.id.download_button).performClick();
		ShadowActivity.IntentForResult order = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(TyPayActivity.class.getName(), order.intent.getComponent().getClassName());
		TyPayActivity pay = Robolectric.buildActivity(TyPayActivity.class, order.intent).setup().get();
		shadowOf(detail).receiveResult(order.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertFalse(BookManager.getInstance().isBookDownloaded("1004", userId()));
	}

	@Test
	public void aUserWithEnoughBalanceBuysTheBookAndItDownloads() {
		// The account is credited on the server and then logged in again, so the app's account has
		// the new balance before the page opens.
		String phone = Accounts.registerAndLogIn("secret1");
		AccountApi.creditForTest(server(), userId(), 500);
		Accounts.logIn(phone, "secret1");
		ProductActivity detail = ProductDetailTest.openDetail("1004");
		detail.findViewById(R.id.download_button).performClick();
		BuyChapterDialog dialog = (BuyChapterDialog) ShadowDialog.getLatestDialog();
		Button confirm = (Button) dialog.findViewById(R.id.btnConfirm);
		assertEquals("订购全本", confirm.getText().toString());
		confirm.performClick();
		idleUntil("the bought book's files", () -> BookManager.getInstance().isBookDownloaded("1004", userId()));
		// The balance drops from 500 to 200, and the first download record points at a non-empty
		// file.
		assertEquals("200", ReaderApplication.getUserAccount().getBalance());
		ChapterDetail record = (ChapterDetail) BookManager.getInstance().getDownloadList(userId()).get(0);
		assertTrue(new File(record.getFilePath()).length() > 0);
	}

	@Test
	public void aSerialisedBookDownloadsTheChaptersItsReaderMayRead() {
		// Tapping download for book 1001 only records a chapters download state of 0. The chapters
		// are fetched once ChaptersDownloadService is started by hand with startCommand(0, 1).
		ProductActivity detail = ProductDetailTest.openDetail("1001");
		detail.findViewById(R.id.download_button).performClick();
		assertEquals(0, BookManager.getInstance().getChaptersDownloadState("1001", userId()));
		Robolectric.buildService(ChaptersDownloadService.class).create().startCommand(0, 1);
		Button chapters = (Button) detail.findViewById(R.id.chapters_download_button);
		idleUntil("the chapters", () -> "下载完成".equals(chapters.getText().toString()));
		assertEquals(1, BookManager.getInstance().getChaptersDownloadState("1001", userId()));
		// Chapter 2 is written under chapterDir and 1001/, while chapter 3 is not, so only the
		// chapters the reader may read are stored.
		assertTrue(new File(ScreenConfig.chapterDir + "1001/2.dat").length() > 0);
		assertFalse(new File(ScreenConfig.chapterDir + "1001/3.dat").exists());
	}
}
