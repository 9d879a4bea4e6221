// Stand-in for the Umeng push SDK (com.umeng.message): called with the device token once registered.
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onRegistered(String deviceToken);
}
