/*
 * Owns one ChaptersDownloadManager for the service's lifetime and calls resume on every bind and
 * every start, so either one carries on with the waiting chapter tasks.
 */
package com.telsario.reader.android.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The service chapter downloads run in: each start goes on with the waiting chapter tasks; a bound
 * client gets the ChaptersDownloadManager through the binder.
 */
public class ChaptersDownloadService extends Service {

	private ChaptersDownloadManager manager;

	public class ChaptersBinder extends Binder {
		public ChaptersDownloadManager getManager() {
			return manager;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		manager = new ChaptersDownloadManager(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding alone starts work. resume returns at once if the manager's thread is already
		// running.
		manager.resume();
		return new ChaptersBinder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		manager.resume();
		return START_NOT_STICKY;
	}
}
