/*
 * Turns "chapters_update" and "chapters_finish" broadcasts into ChaptersDownloadListener calls
 * with the book id they carry; other actions are ignored.
 */
package com.telsario.reader.android.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands the chapter download broadcasts of ChaptersDownloadService to a ChaptersDownloadListener. */
public class ChaptersDownloadReceiver extends BroadcastReceiver {

	public static final String ACTION_UPDATE = "chapters_update";
	public static final String ACTION_FINISH = "chapters_finish";
	public static final String EXTRA_BOOK_ID = "bookId";
	public static final String EXTRA_PROGRESS = "progress";

	private final ChaptersDownloadListener listener;
	final Context context;
	final Activity activity;

	public ChaptersDownloadReceiver(ChaptersDownloadListener listener, Context context, Activity activity) {
		this.listener = listener;
		this.context = context;
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Null if the extra is missing. ChaptersDownloadManager.send always puts one, even when
		// the id itself is null.
		String bookId = intent.getStringExtra(EXTRA_BOOK_ID);
		if (ACTION_UPDATE.equals(intent.getAction())) {
			// The progress defaults to 0 when its extra is missing. It runs from startIndex to
			// 100.
			listener.onChaptersProgress(intent.getIntExtra(EXTRA_PROGRESS, 0), bookId);
		} else if (ACTION_FINISH.equals(intent.getAction())) {
			listener.onDownloadFinished(bookId);
		}
	}
}
