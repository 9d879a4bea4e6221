/*
 * Holds the whole-book DownloadHelper for the service's lifetime and hands it to bound clients
 * through DownloadBinder.
 */
package com.telsario.reader.android.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** The service whole-book downloads run in; a bound client gets its DownloadHelper through the binder. */
public class AudioDownLoadService extends Service {

	private DownloadHelper helper;

	public class DownloadBinder extends Binder {
		public DownloadHelper getHelper() {
			return helper;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		helper = new DownloadHelper(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new DownloadBinder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start runs no work here; downloads begin through the helper, and the system does not
		// recreate a killed service.
		return START_NOT_STICKY;
	}
}
