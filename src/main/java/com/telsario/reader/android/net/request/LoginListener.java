/*
 * The code, password and registration logins call this with a null account and a message when
 * there is no network.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.data.UserAccount;

/**
 * Answer of a login (password, SMS code, registration or platform sign-in): the account that is now
 * the app's current user, or null with the message of the failure.
 */
public interface LoginListener {
	void onLoginResult(UserAccount account, String msg);
}
