/*
 * Posts a book id to the download address and copies ten named fields of the answer into a
 * ChapterDetail. An offline call or a missing answer reaches the callback as null with error true;
 * the answer is checked only for being present.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.ChapterDetail;
import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.net.callback.DownloadInfoCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Asks the server for the record a whole-book download keeps: the book's name, author, cover and so on. */
public class BookDownloadRequest {

	private static final BookDownloadRequest instance = new BookDownloadRequest();

	public static BookDownloadRequest getInstance() {
		return instance;
	}

	/**
	 * The shared instance holds no state, so concurrent requests do not interfere through it.
	 */
	public void request(String bookId, final DownloadInfoCallback callback, boolean net) {
		if (!net) {
			callback.onResult(null, true);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("bookId", bookId);
		ServerApi.post(UrlConstants.BOOK_DOWNLOAD_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				if (data == null) {
					callback.onResult(null, true);
					return;
				}
				// Fields are copied with optString, so a key the answer lacks becomes an empty
				// string rather than null. The callback cannot tell a missing value from an empty
				// one.
				ChapterDetail detail = new ChapterDetail();
				detail.setBookId(data.optString("bookId"));
				detail.setBookName(data.optString("bookName"));
				detail.setAuthor(data.optString("author"));
				detail.setCategory(data.optString("category"));
				detail.setCoverUrl(data.optString("coverUrl"));
				detail.setDescription(data.optString("description"));
				detail.setKeywords(data.optString("keywords"));
				detail.setSource(data.optString("source"));
				detail.setUpdateTime(data.optString("updateTime"));
				detail.setWordCount(data.optString("wordCount"));
				callback.onResult(detail, false);
			}
		});
	}
}
