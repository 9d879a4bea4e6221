/*
 * Account flows through the real screens against the local server. The first test registers a new
 * phone with an SMS code, logs out, is refused with an empty and then a wrong password, and
 * finally logs in and checks the OK result and the change_user broadcast. The second test delivers
 * a push of type 12 while logged out and follows it to the code login, reading the sent code back
 * from the server. Every test starts logged out with storage mounted.
 */
package com.telsario.reader.android.activity;

import static com.telsario.reader.android.TestSupport.idleUntil;
import static com.telsario.reader.android.TestSupport.open;
import static com.telsario.reader.android.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import readerserver.AccountApi;

/** Registration, password login and SMS-code login, reached from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

	@Before
	public void loggedOut() {
		// Storage is marked mounted before any screen starts, since the home screen checks it on
		// start.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server();
		// No account is signed in, so each test begins logged out whatever the last one left.
		ReaderApplication.setUserAccount(null);
	}

	/**
	 * Sets the field's text directly, without key events.
	 */
	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void aNewUserRegistersLogsInAndAWrongPasswordIsRefused() {
		HomeActivity home = HomeScreenTest.startHome(null).get();
		// The panel is opened first so that its login entry can be clicked.
		home.slidingLayout.open();
		home.findViewById(R.id.right_login).performClick();
		LoginActivity login = open(LoginActivity.class);

		// The right-hand title button leads to registration.
		login.ivRight.performClick();
		RegistActivity regist = open(RegistActivity.class);
		// A fresh number, so the registration cannot clash with an earlier run.
		String phone = Accounts.newPhone();
		type(regist, R.id.regist_phone, phone);
		type(regist, R.id.regist_password, "secret1");
		regist.findViewById(R.id.regist_get_code).performClick();
		// Waits until the server has recorded a code for this phone, then types that same code.
		idleUntil("the code", () -> AccountApi.smsCode(phone) != null);
		type(regist, R.id.regist_code, AccountApi.smsCode(phone));
		regist.findViewById(R.id.regist_submit).performClick();
		// A finished registration closes its screen and leaves the new phone signed in.
		idleUntil("the registration", regist::isFinishing);
		assertEquals(phone, ReaderApplication.getUserAccount().getUserName());

		ReaderApplication.setUserAccount(null);
		// Built directly instead of through the home screen; the account was cleared just before.
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.phone_no, phone);
		login.findViewById(R.id.login).performClick();
		// With no password typed the refusal is checked at once, without idling, so it is raised
		// before any request is sent.
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// Cleared so that the next wait can only be met by a new refusal.
		ShadowToast.reset();
		type(login, R.id.password, "wrong");
		login.findViewById(R.id.login).performClick();
		// The wrong password goes to the server, so this refusal has to be waited for.
		idleUntil("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ReaderApplication.isLoggedIn());

		type(login, R.id.password, "secret1");
		login.findViewById(R.id.login).performClick();
		idleUntil("the login", login::isFinishing);
		assertTrue(ReaderApplication.isLoggedIn());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		boolean told = false;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			// Any one change_user broadcast among all the sent intents is enough.
			told |= "change_user".equals(sent.getAction());
		}
		assertTrue(told);
	}

	@Test
	public void thePushForAUserNotLoggedInLeadsToTheCodeLogin() {
		ActivityController<HomeActivity> home = HomeScreenTest.startHome(null);
		Map<String, String> message = new HashMap<String, String>();
		message.put(PushAgent.EXTRA_TYPE, "12");
		// Type 12 is delivered while no one is logged in.
		PushAgent.getInstance(home.get()).deliverMessage(message);
		// The push restarts the home screen; pausing and resuming the home controller lets it act
		// on the push.
		HomeScreenTest.started(HomeActivity.class);
		home.pause().resume();
		ChangeLoginActivity change = open(ChangeLoginActivity.class);

		String phone = Accounts.newPhone();
		type(change, R.id.change_login_phone, phone);
		change.findViewById(R.id.change_login_code).performClick();
		LoginCheckActivity check = open(LoginCheckActivity.class);
		idleUntil("the code", () -> AccountApi.smsCode(phone) != null);
		// While the first code is pending the resend button shows a countdown, whose text holds 秒.
		assertTrue(((TextView) check.findViewById(R.id.resend)).getText().toString().contains("秒"));

		check.findViewById(R.id.resend).performClick();
		// Pressing resend makes the voice-code hint appear.
		idleUntil("the voice hint", () -> check.findViewById(R.id.voice_sms_hint).getVisibility() == View.VISIBLE);

		type(check, R.id.sms_code_input, AccountApi.smsCode(phone));
		check.findViewById(R.id.submit).performClick();
		idleUntil("the code login", check::isFinishing);
		// The code login leaves the phone signed in under its own number.
		assertEquals(phone, ReaderApplication.getUserAccount().getUserName());
	}
}
