/*
 * Background thread that fetches urls one at a time through the home screen's openUrlStream and
 * saveStream. Each url is paired with the file name at the same index inside dir.
 */
package com.telsario.reader.android.activity;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/** Downloads each url into dir under the file name at the same index; a failed one is skipped. */
class DownloadThread extends Thread {

	final HomeActivity activity;
	private final String dir;
	private final List files;
	private final List urls;

	DownloadThread(HomeActivity activity, String dir, List files, List urls) {
		this.activity = activity;
		this.dir = dir;
		this.files = files;
		this.urls = urls;
	}

	@Override
	public void run() {
		// The loop stops at the shorter list, so 3 names and 2 urls fetch 2. A null stream or an
		// IOException skips only that entry.
		for (int i = 0; i < files.size() && i < urls.size(); i++) {
			try {
				InputStream stream = activity.openUrlStream((String) urls.get(i));
				if (stream != null) {
					activity.saveStream(stream, dir, (String) files.get(i));
				}
			} catch (IOException e) {
				Log.e("DownloadThread", "download failed: " + urls.get(i), e);
			}
		}
	}
}
