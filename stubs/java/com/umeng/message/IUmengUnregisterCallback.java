// Stand-in for the Umeng push SDK (com.umeng.message): called once the device is unregistered.
package com.umeng.message;

public interface IUmengUnregisterCallback {
	void onUnregistered(String deviceToken);
}
