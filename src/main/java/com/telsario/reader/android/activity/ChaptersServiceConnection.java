/*
 * Gives ProductActivity the ChaptersDownloadManager of the bound ChaptersDownloadService while
 * connected and clears it on disconnect, so activity.chaptersDownloadManager is null whenever no
 * service is bound.
 */
package com.telsario.reader.android.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telsario.reader.android.download.ChaptersDownloadService;

/** The chapter download service bound: the page gets its ChaptersDownloadManager. */
class ChaptersServiceConnection implements ServiceConnection {
	final ProductActivity activity;

	ChaptersServiceConnection(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// A binder of another type leaves the manager unset instead of failing a cast.
		if (service instanceof ChaptersDownloadService.ChaptersBinder) {
			activity.chaptersDownloadManager = ((ChaptersDownloadService.ChaptersBinder) service).getManager();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.chaptersDownloadManager = null;
	}
}
