/*
 * Tests of the records screen opened from the right panel with a code per entry. The cloud shelf
 * refuses to sync while logged out and, once logged in, syncs three records, ignores a second sync
 * within 10 s, and opens a row's book. A fresh account's locally saved book shows as its reading
 * record, and an order it placed shows as its charge record. Every test starts logged out with
 * storage mounted.
 */
package com.telsario.reader.android.activity;

import static com.telsario.reader.android.TestSupport.idleUntil;
import static com.telsario.reader.android.TestSupport.open;
import static com.telsario.reader.android.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.data.BookItem;
import com.telsario.reader.android.data.ChargeRecord;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.net.api.RechargeApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The records screen from the right panel: cloud shelf with sync, reading records, charge records. */
@RunWith(RobolectricTestRunner.class)
public class MyRecordTest {

	@Before
	public void loggedOut() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server();
		ReaderApplication.setUserAccount(null);
	}

	/**
	 * The panel is opened each time, because an entry closes it.
	 */
	static MyRecordActivity openRecords(HomeActivity home, int entry) {
		home.slidingLayout.open();
		home.findViewById(entry).performClick();
		return open(MyRecordActivity.class);
	}

	@Test
	public void theCloudShelfSyncBringsTheServersRecordsAndARowOpensItsBook() {
		HomeActivity home = HomeScreenTest.startHome(null).get();
		openRecords(home, R.id.right_cloud_shelf).findViewById(R.id.sync).performClick();
		// Logged out, sync only shows a login hint.
		assertEquals("登录后享受云端保存记录", ShadowToast.getTextOfLatestToast());

		// The test's known account with the app's password login.
		Accounts.logIn("13800000000", "123456");
		MyRecordActivity records = openRecords(home, R.id.right_cloud_shelf);
		records.findViewById(R.id.sync).performClick();
		idleUntil("the three records", () -> records.recordAdapter.getCount() == 3);
		assertEquals("共记录3本书", ((TextView) records.findViewById(R.id.record_count)).getText().toString());
		// A finished sync records its time, which the 10 s check below depends on.
		assertTrue(records.lastSyncMillis > 0);
		records.findViewById(R.id.sync).performClick();
		assertFalse("a second sync within 10 s does nothing", ShadowDialog.getLatestDialog().isShowing());

		ListView list = records.recordList;
		// The list's child views are made now, so a row can be clicked by its position.
		shadowOf(list).populateItems();
		int row = 0;
		// The row of book 1001 is found by id, since the rows' order is not assumed.
		while (!"1001".equals(((BookItem) records.recordAdapter.getItem(row)).getBookId())) {
			row++;
		}
		list.getChildAt(row).performClick();
		// The row's book page is started with its id.
		assertEquals("1001", shadowOf(records).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void readingAndChargeRecordsShowTheUsersOwn() {
		// A new account, so its reading and charge records hold only what this test adds.
		Accounts.registerAndLogIn("pw");
		String userId = ReaderApplication.getUserAccount().getUserId();
		Book book = new Book();
		book.bookId = "1003";
		book.bookName = "剑问苍穹";
		book.userId = userId;
		// A local book saved under this user's id becomes its one reading record.
		BookmarkManager.getInstance().saveBook(book);
		boolean[] ordered = { false };
		// Places an order of 500 through the app's recharge request; the callback only marks that
		// the reply came.
		RechargeApi.getInstance().recharge("500", "1000", "3246", "1", "hfb", "", "", (d, e) -> ordered[0] = true, true);
		idleUntil("the order", () -> ordered[0]);

		HomeActivity home = HomeScreenTest.startHome(null).get();
		MyRecordActivity reading = openRecords(home, R.id.right_read_record);
		assertEquals(1, reading.recordAdapter.getCount());

		MyRecordActivity charges = openRecords(home, R.id.right_charge_record);
		// Charge records come from the server, so they are waited for.
		idleUntil("the charge record", () -> charges.recordList.getAdapter().getCount() == 1);
		ChargeRecord record = (ChargeRecord) charges.recordList.getAdapter().getItem(0);
		assertEquals("500", record.amount);
		// The new order is recorded with status "0".
		assertEquals("0", record.status);
	}
}
