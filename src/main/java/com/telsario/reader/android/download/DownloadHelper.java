/*
 * Downloads a whole book once two calls for it have both arrived, in either order: addBook with
 * the book's record and startDownload with its grant. Each call stores its half in a map keyed by
 * book id and then tries start. start takes both halves and the owning user id out of the maps and
 * fetches the names, offsets and book files on a new thread. On success the record, now holding
 * the three paths, is saved again on the main thread and a finish broadcast goes out. On failure a
 * toast is shown.
 */
package com.telsario.reader.android.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.data.ChapterDetail;
import com.telsario.reader.android.data.ScreenConfig;
import com.telsario.reader.android.db.BookManager;
import com.telsario.reader.android.net.request.DownloadAuthRequest;
import com.telsario.reader.android.util.AppUtils;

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
 * Downloads whole books. A download starts once both the book's record (BookDownloadRequest) and the
 * server's grant (DownloadAuthRequest) are in: the record goes into the user's download list, the three
 * files are written to ScreenConfig.bookPath/<bookId>/ (the GBK book text, its chapter names one a line
 * and its chapter byte offsets joined by "/"), and the record then names them, which is what the offline
 * reader opens. Progress goes out as "update" broadcasts and the end as "finish", with the book's
 * position in the download list.
 */
public class DownloadHelper {
	private static final String TAG = "DownloadHelper";

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * These maps have no locking. Only addBook, startDownload and start touch them; the worker
	 * thread uses its own captured copies.
	 */
	private final Map<String, ChapterDetail> records = new HashMap<String, ChapterDetail>();
	private final Map<String, String> owners = new HashMap<String, String>();
	private final Map<String, DownloadAuthRequest.Grant> grants = new HashMap<String, DownloadAuthRequest.Grant>();

	public DownloadHelper(Context context) {
		this.context = context;
	}

	/** The book's download record: kept in the current user's download list. */
	public void addBook(ChapterDetail detail) {
		String userId = ReaderApplication.getUserAccount().getUserId();
		// Saved at once with no paths, so the book appears in the download list while
		// isBookDownloaded stays false.
		BookManager.getInstance().addDownload(detail, userId);
		records.put(detail.getBookId(), detail);
		// The user id is fixed here, so the finished record is saved for this user even if the
		// account changes later.
		owners.put(detail.getBookId(), userId);
		start(detail.getBookId());
	}

	/** The server's leave to download the book's files. */
	public void startDownload(DownloadAuthRequest.Grant grant) {
		grants.put(grant.bookId, grant);
		start(grant.bookId);
	}

	private void start(final String bookId) {
		final ChapterDetail detail = records.get(bookId);
		final DownloadAuthRequest.Grant grant = grants.get(bookId);
		// Whichever half comes first waits in its map until the other arrives. A second record or
		// grant for the same book replaces the waiting one.
		if (detail == null || grant == null) {
			return;
		}
		// Both halves are removed before the thread starts, so a repeated start for this book
		// won't download it twice.
		records.remove(bookId);
		grants.remove(bookId);
		final String userId = owners.remove(bookId);
		final String dir = ScreenConfig.bookPath + "/" + bookId + "/";
		new Thread() {
			@Override
			public void run() {
				try {
					fetch(grant.namesUrl, new File(dir + bookId + "_names.txt"), null, userId);
					fetch(grant.offsetsUrl, new File(dir + bookId + "_offsets.txt"), null, userId);
					// The book text is fetched last and is the only file that broadcasts progress.
					// A failure on an earlier file stops before the text is fetched.
					fetch(grant.bookUrl, new File(dir + bookId + ".txt"), bookId, userId);
					detail.setChapterNamePath(dir + bookId + "_names.txt");
					detail.setConfigPath(dir + bookId + "_offsets.txt");
					detail.setFilePath(dir + bookId + ".txt");
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// The second save of the same record, now with its paths; from here on
							// isBookDownloaded returns true.
							BookManager.getInstance().addDownload(detail, userId);
							broadcast(new Intent(AudioDownloadReceiver.ACTION_FINISH), bookId, userId);
						}
					});
				} catch (IOException e) {
					// Files fetched before the failure stay on disk, but the stored record keeps
					// no paths.
					Log.w(TAG, "download of " + bookId + " failed: " + e.getMessage());
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							AppUtils.showToast(context, detail.getBookName() + "下载失败，请重试");
						}
					});
				}
			}
		}.start();
	}

	/**
	 * Copies the URL's answer into the file (through a ".part" file, so a failed fetch leaves none);
	 * with a book id, the percent done is broadcast as it goes.
	 */
	private void fetch(String url, File file, final String progressBookId, final String userId) throws IOException {
		File dir = file.getParentFile();
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		if (conn.getResponseCode() != 200) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		// -1 when the server sends no length, which turns progress broadcasts off.
		long total = conn.getContentLength();
		File part = new File(file.getPath() + ".part");
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(part);
		try {
			byte[] buf = new byte[8192];
			long done = 0;
			int lastPercent = -1;
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				done += n;
				if (progressBookId != null && total > 0) {
					// For example, 3,000,000 of 12,000,000 bytes gives 25. A broadcast goes out
					// only when the whole percent changes, not on every buffer.
					final int percent = (int) (done * 100 / total);
					if (percent != lastPercent) {
						lastPercent = percent;
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								broadcast(new Intent(AudioDownloadReceiver.ACTION_UPDATE)
										.putExtra(AudioDownloadReceiver.EXTRA_PROGRESS, percent), progressBookId, userId);
							}
						});
					}
				}
			}
		} finally {
			in.close();
			out.close();
		}
		// The final name appears only after the whole body has been written. If the rename fails,
		// the part file is deleted.
		if (!part.renameTo(file)) {
			part.delete();
			throw new IOException("cannot write " + file);
		}
	}

	private void broadcast(Intent intent, String bookId, String userId) {
		// The position is looked up in the download list when the broadcast is sent, on the main
		// thread. It is -1 if the book is not in the list.
		intent.putExtra(AudioDownloadReceiver.EXTRA_POSITION, positionOf(bookId, userId));
		context.sendBroadcast(intent);
	}

	private static int positionOf(String bookId, String userId) {
		// The index follows getDownloadList's newest-first order, so the record saved last is at
		// 0.
		List list = BookManager.getInstance().getDownloadList(userId);
		for (int i = 0; list != null && i < list.size(); i++) {
			if (bookId.equals(((ChapterDetail) list.get(i)).getBookId())) {
				return i;
			}
		}
		return -1;
	}
}
