/*
 * Works through the chapter download tasks stored by BookManager, one at a time on a single
 * background thread, until no task has status 0. For each chapter it posts for the chapter's info,
 * and only when payState is 1 saves that info and fetches the text. It then advances the index,
 * saves the task and posts a progress broadcast to the main thread. The running flag, guarded by
 * this object's lock, keeps a second resume from starting another thread.
 */
package com.telsario.reader.android.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.DownloadTask;
import com.telsario.reader.android.data.ReaderSession;
import com.telsario.reader.android.data.ScreenConfig;
import com.telsario.reader.android.db.BookManager;
import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Works through the waiting chapter tasks one at a time, on its own thread. Each chapter's info and, when
 * it may be read (payState 1), its text are kept where the online reader looks for them
 * (ScreenConfig.chapterDir + bookId + "/" + index + ".info" / ".dat"); chapters not paid for are passed
 * over. After each chapter the task is saved and "chapters_update" goes out with the percent done;
 * at the end the task is marked done (status 1) and "chapters_finish" goes out.
 */
public class ChaptersDownloadManager {
	private static final String TAG = "ChaptersDownload";

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Guarded by this object's monitor; it is true from resume until the worker thread exits.
	 */
	private boolean running;

	public ChaptersDownloadManager(Context context) {
		this.context = context;
	}

	/** Goes on with the waiting tasks unless it is already at work. */
	public synchronized void resume() {
		if (running) {
			return;
		}
		// Set before the thread starts, so a concurrent resume returns at once.
		running = true;
		new Thread() {
			@Override
			public void run() {
				try {
					DownloadTask task;
					// Tasks are read from the database again each round, so a task added during a
					// run is found. A finished task drops out because download sets its status to
					// 1.
					while ((task = nextTask()) != null) {
						download(task);
					}
				} catch (IOException e) {
					Log.w(TAG, "chapter download stopped: " + e.getMessage());
				} finally {
					// Cleared under the lock so that a later resume can start a new thread.
					synchronized (ChaptersDownloadManager.this) {
						running = false;
					}
				}
			}
		}.start();
	}

	private DownloadTask nextTask() {
		List<DownloadTask> tasks = BookManager.getInstance().getChaptersTasks();
		for (DownloadTask task : tasks) {
			if (task.status == 0) {
				return task;
			}
		}
		return null;
	}

	private void download(DownloadTask task) throws IOException {
		// Starts from the saved currentIndex, so a resumed task skips the chapters it has already
		// done.
		while (task.currentIndex < task.chapterCount) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("bookId", task.bookId);
			params.put("index", String.valueOf(task.currentIndex));
			params.put("sourceId", ReaderSession.getInstance().sourceId);
			params.put("channelId", ReaderSession.getInstance().channelId);
			params.put("token", task.sessionKey);
			JSONObject info = ServerApi.postSync(UrlConstants.CHAPTER_INFO_URL, params);
			String base = ScreenConfig.chapterDir + task.bookId + "/" + task.currentIndex;
			// A null answer or any other payState writes nothing, but the chapter still counts as
			// done below.
			if (info != null && info.optInt("payState") == 1) {
				write(new File(base + ".info"), info.toString().getBytes("UTF-8"));
				write(new File(base + ".dat"), read(AppUtils.formatUrl(info.optString("contentUrl"))));
			}
			task.currentIndex++;
			task.finishedCount++;
			// Percent of the chapters counted from startIndex. For example, startIndex 10,
			// chapterCount 30 and currentIndex 15 give 5 * 100 / 20 = 25. Math.max keeps the
			// divisor at least 1.
			task.progress = (task.currentIndex - task.startIndex) * 100 / Math.max(1, task.chapterCount - task.startIndex);
			BookManager.getInstance().updateChaptersTask(task);
			send(new Intent(ChaptersDownloadReceiver.ACTION_UPDATE)
					.putExtra(ChaptersDownloadReceiver.EXTRA_PROGRESS, task.progress), task.bookId);
		}
		task.status = 1;
		task.progress = 100;
		BookManager.getInstance().updateChaptersTask(task);
		send(new Intent(ChaptersDownloadReceiver.ACTION_FINISH), task.bookId);
	}

	/**
	 * The receiver reads the book id from the extra added here; the broadcast itself is sent from
	 * the main thread.
	 */
	private void send(final Intent intent, String bookId) {
		intent.putExtra(ChaptersDownloadReceiver.EXTRA_BOOK_ID, bookId);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				context.sendBroadcast(intent);
			}
		});
	}

	private static byte[] read(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		// Any status other than 200 throws, which stops the run as described above.
		if (conn.getResponseCode() != 200) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				bytes.write(buf, 0, n);
			}
			return bytes.toByteArray();
		} finally {
			in.close();
		}
	}

	private static void write(File file, byte[] data) throws IOException {
		File dir = file.getParentFile();
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}
}
