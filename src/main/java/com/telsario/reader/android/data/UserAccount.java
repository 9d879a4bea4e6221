/*
 * Holds the login answer in private strings whose setters all pass through nz, so a null from the
 * caller is stored as "" and no getter ever returns null.
 */
package com.telsario.reader.android.data;

/**
 * The current user's account as the server answers it at login. Every field is "" until a login, so
 * callers never meet a null.
 */
public class UserAccount {

	private String userId = "";
	private String userName = "";
	private String nickName = "";
	private String sessionKey = "";
	private String deviceKey = "";
	private String token = "";
	/**
	 * balance alone starts at "0" rather than "", but setBalance(null) still stores "", not "0".
	 */
	private String balance = "0";
	private String avatarUrl = "";

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = nz(userId); }
	/**
	 * getAccountId returns userId and getNickname returns nickName, so these are second names for
	 * the same fields, not separate values.
	 */
	public String getAccountId() { return userId; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = nz(userName); }
	public String getNickName() { return nickName; }
	public String getNickname() { return nickName; }
	public void setNickName(String nickName) { this.nickName = nz(nickName); }
	public String getSessionKey() { return sessionKey; }
	public void setSessionKey(String sessionKey) { this.sessionKey = nz(sessionKey); }
	public String getDeviceKey() { return deviceKey; }
	public void setDeviceKey(String deviceKey) { this.deviceKey = nz(deviceKey); }
	public String getToken() { return token; }
	public void setToken(String token) { this.token = nz(token); }
	public String getBalance() { return balance; }
	public void setBalance(String balance) { this.balance = nz(balance); }
	public String getAvatarUrl() { return avatarUrl; }
	public void setAvatarUrl(String avatarUrl) { this.avatarUrl = nz(avatarUrl); }

	/**
	 * The single place where null becomes ""; every setter goes through it.
	 */
	private static String nz(String s) {
		return s == null ? "" : s;
	}
}
