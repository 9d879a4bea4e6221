/*
 * Listens for finished system downloads on the home screen. The download id is looked up in
 * DownloadManager. If that row reports success and its local URI ends in .apk, an install view
 * intent is started.
 */
package com.telsario.reader.android.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

/**
 * The self-update download (LoadingActivity.downloadApk) has finished: a successful APK download
 * is handed to the package installer.
 */
class DownloadCompleteReceiver extends BroadcastReceiver {

	final HomeActivity activity;

	DownloadCompleteReceiver(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// -1 is the fallback when the broadcast carries no id. Such a broadcast, or a missing
		// DownloadManager service, is ignored.
		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		if (id == -1 || dm == null) {
			return;
		}
		Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(id));
		if (cursor == null) {
			return;
		}
		try {
			// moveToFirst returns false when no row matches the id, and then nothing is installed.
			if (cursor.moveToFirst()
					&& cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
				String local = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				if (local != null && local.endsWith(".apk")) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.parse(local), "application/vnd.android.package-archive");
					// NEW_TASK is added because the start comes from a broadcast callback rather
					// than a user action on a screen.
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(install);
				}
			}
		} finally {
			// The cursor is closed in finally, so it is released even if a column lookup throws.
			cursor.close();
		}
	}
}
