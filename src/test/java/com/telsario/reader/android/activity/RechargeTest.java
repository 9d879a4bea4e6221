/*
 * Robolectric tests of the two recharge screens reached from the home screen's right panel. Each
 * test starts with no account, then registers and logs in a new user. fromPanel opens the panel,
 * taps an entry and opens the screen it starts. payOnHfb picks 500 on HFBActivity, finds the
 * PayActivity it started for a result, runs that page until it finishes and passes its result back
 * by hand. The tests then check the toast and the balance kept on the server.
 */
package com.telsario.reader.android.activity;

import static com.telsario.reader.android.TestSupport.idleUntil;
import static com.telsario.reader.android.TestSupport.open;
import static com.telsario.reader.android.TestSupport.server;
import static com.telsario.reader.android.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.GridView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.umpay.huafubao.PayActivity;
import com.umpay.huafubao.a_2;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import readerserver.AccountApi;

/** The two recharge screens from the right panel: Huafubao (phone bill) and SMS; both answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

	@Before
	public void newUser() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server();
		// Clearing the account first makes registerAndLogIn start from nothing, whatever an
		// earlier test left behind.
		ReaderApplication.setUserAccount(null);
		Accounts.registerAndLogIn("pw");
	}

	@After
	public void unpaidAgain() {
		// Both calls are set back to false after every test, undoing the true that
		// aPaymentTheTestMakesPaidGrowsTheBalance passes to them.
		a_2.setPaidForTest(false);
		AccountApi.acceptPayNoticesForTest(false);
	}

	static <T extends Activity> T fromPanel(int entry, Class<T> screen) {
		// This overload starts a fresh home screen with no intent and then uses the one below.
		return fromPanel(HomeScreenTest.startHome(null).get(), entry, screen);
	}

	static <T extends Activity> T fromPanel(HomeActivity home, int entry, Class<T> screen) {
		// The sliding panel is opened first so its entries are showing when one is clicked.
		home.slidingLayout.open();
		home.findViewById(entry).performClick();
		return open(screen);
	}

	/** Pays on the Huafubao screen; the pay page's answer goes back to it. */
	static HFBActivity payOnHfb() {
		return payOnHfb(HomeScreenTest.startHome(null).get());
	}

	static HFBActivity payOnHfb(HomeActivity home) {
		HFBActivity hfb = fromPanel(home, R.id.right_hfb, HFBActivity.class);
		hfb.findViewById(R.id.hfb_amount_500).performClick();
		hfb.findViewById(R.id.hfb_pay_btn).performClick();
		// A one-slot array lets the lambda keep what it finds. Each poll drains every activity
		// started for a result and keeps the last PayActivity among them, skipping other screens
		// started along the way.
		ShadowActivity.IntentForResult[] pay = new ShadowActivity.IntentForResult[1];
		idleUntil("the pay page", () -> {
			ShadowActivity.IntentForResult next;
			while ((next = shadowOf(hfb).getNextStartedActivityForResult()) != null) {
				if (PayActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
					pay[0] = next;
				}
			}
			return pay[0] != null;
		});
		// The pay page is started with request code 5554 and the chosen amount as the string 500.
		assertEquals(5554, pay[0].requestCode);
		assertEquals("500", pay[0].intent.getStringExtra("amount"));
		PayActivity page = Robolectric.buildActivity(PayActivity.class, pay[0].intent).setup().get();
		idleUntil("the pay page's answer", page::isFinishing);
		// Robolectric does not return results across activities, so HFBActivity is handed the pay
		// page's result code and intent directly.
		shadowOf(hfb).receiveResult(pay[0].intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		return hfb;
	}

	static long serverBalance() {
		return AccountApi.balance(server(), ReaderApplication.getUserAccount().getUserId());
	}

	@Test
	public void anUnpaidHuafubaoRechargeFailsAndLeavesTheBalance() {
		// Left unpaid, the screen toasts 充值失败 and the server balance stays 0.
		payOnHfb();
		assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, serverBalance());
	}

	@Test
	public void aPaymentTheTestMakesPaidGrowsTheBalance() {
		a_2.setPaidForTest(true);
		AccountApi.acceptPayNoticesForTest(true);
		// The controller is kept so the home screen can be paused and resumed later.
		ActivityController<HomeActivity> home = HomeScreenTest.startHome(null);
		payOnHfb(home.get());
		assertEquals(500, serverBalance());
		idleUntil("the app's balance", () -> "500".equals(ReaderApplication.getUserAccount().getBalance()));
		// The panel's balance text shows the new amount after a pause and resume, so the test does
		// both and then waits for the text to end with 余额：500.
		home.pause().resume();
		idleUntil("the panel's balance", () -> ((android.widget.TextView) home.get().findViewById(R.id.right_login)).getText().toString().endsWith("余额：500"));
	}

	@Test
	public void theSmsRechargeSendsItsMessageAndCountsDownWhileTheOrderStaysUnpaid() {
		SMSActivity sms = fromPanel(R.id.right_sms, SMSActivity.class);
		// After the operator is chosen, the amount grid fills asynchronously with three entries.
		// populateItems creates the grid's child views so getChildAt(1) is not null when the
		// second amount is clicked.
		sms.findViewById(R.id.operator_cmcc).performClick();
		GridView amounts = (GridView) sms.findViewById(R.id.grid_cmsms);
		idleUntil("the amounts", () -> amounts.getAdapter().getCount() == 3);
		shadowOf(amounts).populateItems();
		amounts.performItemClick(amounts.getChildAt(1), 1, 1);
		sms.submitButton.performClick();

		// The message goes to 10658888 with text starting CZR, and the waiting dialog is shown.
		idleUntil("the SMS", () -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10658888", sent.getDestinationAddress());
		assertTrue(sent.getText().startsWith("CZR"));
		assertTrue(sms.loadingDialog.isShowing());
		// After about three seconds the dialog's countdown is below 60.
		settle(3000);
		assertTrue(sms.loadingDialog.countdown < 60);

		// Up to seven rounds of 10 seconds, 70 in all, run the countdown out. The loop stops as
		// soon as the dialog closes, so it does not idle longer than needed.
		for (int i = 0; i < 7 && sms.loadingDialog.isShowing(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
			settle(300);
		}
		assertFalse(sms.loadingDialog.isShowing());
		// The screen then toasts that the balance is unchanged, the server balance is still 0, and
		// the screen stays open.
		assertEquals("充值未成功，余额未变", ShadowToast.getTextOfLatestToast());
		assertEquals(0, serverBalance());
		assertFalse(sms.isFinishing());
	}

	@Test
	public void anSmsScreensHuafubaoChannelLeftUnpaidIsReportedToThePayLog() {
		SMSActivity sms = fromPanel(R.id.right_sms, SMSActivity.class);
		// With this operator the screen shows a grid of channels. The first channel starts
		// PayActivity for a result, found the same way payOnHfb finds it.
		sms.findViewById(R.id.operator_cucc).performClick();
		GridView channels = (GridView) sms.findViewById(R.id.grid_cmsms_channel);
		idleUntil("the prices", () -> sms.priceInfo != null && channels.getAdapter().getCount() > 0);
		channels.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult[] pay = new ShadowActivity.IntentForResult[1];
		idleUntil("the pay page", () -> {
			ShadowActivity.IntentForResult next;
			while ((next = shadowOf(sms).getNextStartedActivityForResult()) != null) {
				if (PayActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
					pay[0] = next;
				}
			}
			return pay[0] != null;
		});
		assertEquals(5554, pay[0].requestCode);
		PayActivity page = Robolectric.buildActivity(PayActivity.class, pay[0].intent).setup().get();
		idleUntil("the pay page's answer", page::isFinishing);
		shadowOf(sms).receiveResult(pay[0].intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
		// The unpaid return is reported to the server, so the test polls its payLogs list until an
		// entry with 用户从充值界面返回 appears.
		idleUntil("the pay log", () -> server().list("payLogs").toString().contains("用户从充值界面返回"));
		assertEquals(0, serverBalance());
	}
}
