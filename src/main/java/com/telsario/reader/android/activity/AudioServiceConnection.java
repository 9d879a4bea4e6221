/*
 * Gives ProductActivity the DownloadHelper of the bound AudioDownLoadService while the connection
 * lasts and clears it when the service goes away, so activity.downloadHelper is null whenever no
 * service is connected.
 */
package com.telsario.reader.android.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telsario.reader.android.download.AudioDownLoadService;

/** The whole-book download service bound: the page gets its DownloadHelper. */
class AudioServiceConnection implements ServiceConnection {
	final ProductActivity activity;

	AudioServiceConnection(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// A binder of any other type leaves the helper unset instead of failing a cast.
		if (service instanceof AudioDownLoadService.DownloadBinder) {
			activity.downloadHelper = ((AudioDownLoadService.DownloadBinder) service).getHelper();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.downloadHelper = null;
	}
}
