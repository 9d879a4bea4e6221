/*
 * Turns "update" and "finish" broadcasts into DownloadListener calls, passing the download-list
 * position each one carries; other actions are ignored.
 */
package com.telsario.reader.android.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands the whole-book download broadcasts of AudioDownLoadService to a DownloadListener. */
public class AudioDownloadReceiver extends BroadcastReceiver {

	public static final String ACTION_UPDATE = "update";
	public static final String ACTION_FINISH = "finish";
	public static final String EXTRA_POSITION = "position";
	public static final String EXTRA_PROGRESS = "progress";

	private final DownloadListener listener;
	final Context context;
	final Activity activity;

	public AudioDownloadReceiver(DownloadListener listener, Context context, Activity activity) {
		this.listener = listener;
		this.context = context;
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// -1 when the extra is missing. DownloadHelper also sends -1 when the book is not in the
		// download list.
		int position = intent.getIntExtra(EXTRA_POSITION, -1);
		if (ACTION_UPDATE.equals(intent.getAction())) {
			listener.onDownloadProgress(position, intent.getIntExtra(EXTRA_PROGRESS, 0));
		} else if (ACTION_FINISH.equals(intent.getAction())) {
			// The state passed on is always 1, because the finish broadcast carries no state of
			// its own.
			listener.onComplete(position, 1);
		}
	}
}
