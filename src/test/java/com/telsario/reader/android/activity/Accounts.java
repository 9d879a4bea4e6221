/*
 * Test accounts made through the app's own request classes and the local server: a counter hands
 * out unused phone numbers, registration reads the SMS code back from the server, and the password
 * login builds its token the way the app does. Both helpers wait until the application's account
 * carries the phone as its user name.
 */
package com.telsario.reader.android.activity;

import static com.telsario.reader.android.TestSupport.idleUntil;

import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.net.request.LoginRequest;
import com.telsario.reader.android.net.request.RegistRequest;
import com.telsario.reader.android.net.request.SmsCodeRequest;
import com.telsario.reader.android.util.AppUtils;

import java.util.concurrent.atomic.AtomicInteger;

import readerserver.AccountApi;

/** Accounts for the tests, made and logged in through the app's own requests. */
public final class Accounts {

	/**
	 * Seeded from the clock so that runs differ; the seed stays below 10000000.
	 */
	private static final AtomicInteger next = new AtomicInteger((int) (System.nanoTime() % 10000000));

	private Accounts() {
	}

	/** A phone number nobody has registered on the stand-in server. */
	static String newPhone() {
		// "139" plus the counter padded to eight digits: 42 gives 13900000042.
		return String.format("139%08d", next.incrementAndGet());
	}

	/** Registers a new phone with the password and leaves it logged in. */
	static String registerAndLogIn(String password) {
		String phone = newPhone();
		final boolean[] sent = { false };
		// The code request's callback sets the flag, and the registration waits for it, because
		// the code must exist on the server first.
		new SmsCodeRequest().send("", "regist", phone, phone, "", "", phone, (ok, msg) -> sent[0] = ok, true);
		idleUntil("the registration code", () -> sent[0]);
		// The password is sent as its MD5, with the code the server recorded for this phone.
		new RegistRequest().register(phone, AppUtils.md5(password.getBytes()), AccountApi.smsCode(phone), (a, m) -> {
		}, true);
		idleUntil("the new account", () -> phone.equals(ReaderApplication.getUserAccount().getUserName()));
		return phone;
	}

	/** Logs the account in with the app's password login (its token from the password). */
	public static void logIn(String phone, String password) {
		String r4 = "4321";
		// The token is md5("mbook" + md5(md5(password) + r4)) followed by r4 itself, so the server
		// gets the suffix in the clear to redo the hash.
		String token = AppUtils.md5(("mbook" + AppUtils.md5((AppUtils.md5(password.getBytes()) + r4).getBytes())).getBytes()) + r4;
		LoginRequest.getInstance().login(phone, token, (a, m) -> {
		}, true);
		idleUntil("the login", () -> phone.equals(ReaderApplication.getUserAccount().getUserName()));
	}
}
