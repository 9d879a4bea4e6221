/*
 * Holds process-wide state in static fields: the Application instance set in onCreate, the current
 * UserAccount, the uid string copied from it, the fixed key pair and the channel string. onCreate
 * must run before getDatabase or getInstance, because both read the instance field it sets.
 * setUserAccount is the one place that keeps userAccount and uid in step. isLoggedIn looks only at
 * the account's user id, so an account whose id is empty counts as logged out.
 */
package com.telsario.reader.android;

import android.app.Application;

import com.telsario.reader.android.data.UserAccount;
import com.telsario.reader.android.database.DatabaseHelper;

/**
 * The app's process-wide state: the current user account (never null; an empty one until a login),
 * the app key pair and the channel the build is published on.
 */
public class ReaderApplication extends Application {

	/** Publishing channel; "0" marks a channel whose builds may not open book details. */
	public static String appChannel = "1";
	/** The logged-in user's id as shown to the user ("UID:"), empty when nobody is logged in. */
	public static String uid = "";

	private static ReaderApplication instance;
	/**
	 * Starts as a fresh account, so getUserAccount returns an account even before any login.
	 */
	private static UserAccount userAccount = new UserAccount();
	private static final AppKeyConfig config = new AppKeyConfig("reader", "reader-secret");

	/** The app's one database (Reader.db), opened, created or upgraded when the app starts. */
	private DatabaseHelper database;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		database = new DatabaseHelper(this);
	}

	public static DatabaseHelper getDatabase() {
		// Throws a NullPointerException if called before onCreate has set instance.
		return instance.database;
	}

	public static ReaderApplication getInstance() {
		return instance;
	}

	public static UserAccount getUserAccount() {
		return userAccount;
	}

	public static UserAccount getUserInfo() {
		return userAccount;
	}

	/** Makes the given account the app's current user; null logs out. */
	public static void setUserAccount(UserAccount account) {
		// Null is replaced with a fresh account, which keeps the non-null rule that isLoggedIn and
		// the getters rely on.
		userAccount = account != null ? account : new UserAccount();
		// uid is copied here, so it only follows the account when changes go through this method.
		uid = userAccount.getUserId();
	}

	public static boolean isLoggedIn() {
		// Logged in means a non-empty user id, so the fresh account set on logout counts as logged
		// out only while its id is empty.
		return userAccount.getUserId().length() > 0;
	}

	/** The app logs in against its own server, not through a platform sign-in. */
	public static boolean isLocalLogin() {
		return true;
	}

	public static AppKeyConfig getConfig() {
		return config;
	}

	public String getChannelId() {
		return appChannel;
	}

	public String getChannel() {
		return appChannel;
	}

	/** The app key pair the platform sign-in is called with. */
	public static class AppKeyConfig {
		private final String appKey;
		private final String appSecret;

		AppKeyConfig(String appKey, String appSecret) {
			this.appKey = appKey;
			this.appSecret = appSecret;
		}

		public String getAppKey() {
			return appKey;
		}

		public String getAppSecret() {
			return appSecret;
		}
	}
}
