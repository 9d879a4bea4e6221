/*
 * requestChapter fetches a chapter's info, writes the raw answer to an info file, then hands the
 * parsed BookChapter to the callback. getLocalChapter rebuilds the same object later through the
 * same toChapter mapping. Both paths locate the file through infoFile: writes use the ids in the
 * answer and reads use the caller's ids. requestChapterCount blocks, so it belongs on a background
 * thread.
 */
package com.telsario.reader.android.net.api;

import android.util.Log;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.BookChapter;
import com.telsario.reader.android.data.ScreenConfig;
import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * One chapter of an online book: its info from the server (ids, name, pay state, text URL), kept
 * beside the chapter's text file as <chapter dir><book id>/<index>.info so a downloaded chapter opens
 * without the network; and the book's chapter count.
 */
public class ChapterApi {
	private static final String TAG = "ChapterApi";

	/** Asks for the chapter at the 0-based index; the answer comes on the main thread. */
	public void requestChapter(final String bookId, final String index, String sourceId, String channelId,
			String token, final ChapterRequestCallback callback, boolean net) {
		// Without network the callback is called synchronously on the caller's thread, before this
		// method returns.
		if (!net) {
			callback.onChapterLoaded(null, "网络不可用，请检查网络设置");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("bookId", bookId);
		params.put("index", index);
		// Optional ids go out as empty strings rather than being left out.
		params.put("sourceId", sourceId != null ? sourceId : "");
		params.put("channelId", channelId != null ? channelId : "");
		params.put("token", token != null ? token : "");
		ServerApi.post(UrlConstants.CHAPTER_INFO_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				if (data == null) {
					callback.onChapterLoaded(null, error != null ? error : "加载失败，请重试");
					return;
				}
				BookChapter chapter = toChapter(data);
				// The file is named from the answer's bookId and index, so getLocalChapter finds
				// it only when called with those same strings. The write runs on the main thread,
				// and a write failure is only logged; the callback still receives the chapter.
				saveLocal(chapter.getBookId(), chapter.getIndex(), data);
				callback.onChapterLoaded(chapter, null);
			}
		});
	}

	/** The info of a chapter fetched before, or null. */
	public BookChapter getLocalChapter(String novelId, String index) {
		File file = infoFile(novelId, index);
		// Returns null for a chapter never fetched, and also, below, for a file that cannot be
		// read or parsed.
		if (!file.exists()) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(file);
			// The buffer is sized from the file length and filled in a loop because one read may
			// return fewer bytes; off counts what actually arrived.
			byte[] buf = new byte[(int) file.length()];
			int off = 0;
			int n;
			while (off < buf.length && (n = in.read(buf, off, buf.length - off)) > 0) {
				off += n;
			}
			in.close();
			return toChapter(new JSONObject(new String(buf, 0, off, "UTF-8")));
		} catch (IOException e) {
			return null;
		} catch (JSONException e) {
			return null;
		}
	}

	/** Asks the server, on the calling thread, how many chapters the book has. */
	public static String requestChapterCount(String bookId) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("bookId", bookId);
		JSONObject data = ServerApi.postSync(UrlConstants.CHAPTER_COUNT_URL, params);
		// A missing count fails rather than reporting 0, while a count that is present but not
		// numeric becomes "0" through optInt.
		if (data == null || !data.has("count")) {
			throw new IOException("no chapter count");
		}
		return String.valueOf(data.optInt("count"));
	}

	static BookChapter toChapter(JSONObject data) {
		BookChapter chapter = new BookChapter();
		chapter.setBookId(data.optString("bookId"));
		chapter.setChapterId(data.optString("chapterId"));
		chapter.setIndex(data.optString("index"));
		chapter.setName(data.optString("name"));
		// The content URL passes through AppUtils.formatUrl; missing fields become empty strings,
		// and a missing payState becomes 0.
		chapter.setContentUrl(AppUtils.formatUrl(data.optString("contentUrl")));
		chapter.setSourceChapterId(data.optString("sourceChapterId"));
		chapter.setPayState(data.optInt("payState"));
		return chapter;
	}

	private static File infoFile(String bookId, String index) {
		// chapterDir is joined directly to the book id, so it has to end with a separator; book 12
		// at index 5 gives <chapterDir>12/5.info.
		return new File(ScreenConfig.chapterDir + bookId + "/" + index + ".info");
	}

	private static void saveLocal(String bookId, String index, JSONObject data) {
		File file = infoFile(bookId, index);
		try {
			File dir = file.getParentFile();
			// The book's folder is created on first save; if mkdirs fails, the open below throws
			// and the failure is logged.
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			OutputStream out = new FileOutputStream(file);
			out.write(data.toString().getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			Log.w(TAG, "cannot keep chapter info " + file + ": " + e.getMessage());
		}
	}
}
