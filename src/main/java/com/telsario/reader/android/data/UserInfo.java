/*
 * getInstance builds a new UserInfo on every call, copying the current account's user name and id,
 * so a later account change does not reach an earlier copy.
 */
package com.telsario.reader.android.data;

import com.telsario.reader.android.ReaderApplication;

/** The signed-in user's account name and id, read from the application's current account. */
public class UserInfo {

	public String account;
	public String userId;

	public static UserInfo getInstance() {
		UserAccount user = ReaderApplication.getUserAccount();
		UserInfo info = new UserInfo();
		info.account = user.getUserName();
		info.userId = user.getUserId();
		return info;
	}
}
