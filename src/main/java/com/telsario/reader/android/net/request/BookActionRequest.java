/*
 * Posts a book id, type and reference to the catalog address and turns the answer's list into
 * BookChapter objects. An offline call, a missing answer and an answer without a list all reach
 * the callback as a null list with error true.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.BookChapter;
import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.net.callback.ChapterCatalogCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the server for a book's chapter catalog. The type and the reference (the first chapter id on the
 * detail page, the source id in the reader) are sent along as the callers give them.
 */
public class BookActionRequest {

	private static final BookActionRequest instance = new BookActionRequest();

	public static BookActionRequest getInstance() {
		return instance;
	}

	public void request(String bookId, String type, String reference, final ChapterCatalogCallback callback,
			boolean net) {
		if (!net) {
			callback.onResult(null, true);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("bookId", bookId);
		params.put("type", type);
		params.put("reference", reference);
		ServerApi.post(UrlConstants.BOOK_CATALOG_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				// A present but empty list gives an empty chapter list with no error; only a
				// missing list is a failure.
				JSONArray list = data == null ? null : data.optJSONArray("list");
				if (list == null) {
					callback.onResult(null, true);
					return;
				}
				// Chapters keep the server's order, so their position in the list follows the
				// catalog.
				List<BookChapter> chapters = new ArrayList<BookChapter>();
				for (int i = 0; i < list.length(); i++) {
					JSONObject item = list.optJSONObject(i);
					BookChapter chapter = new BookChapter();
					chapter.setBookId(item.optString("bookId"));
					chapter.setChapterId(item.optString("chapterId"));
					// Index is kept as the string the server sends, while payState is read as an
					// int that defaults to 0 when missing.
					chapter.setIndex(item.optString("index"));
					chapter.setName(item.optString("name"));
					chapter.setContentUrl(item.optString("contentUrl"));
					chapter.setSourceChapterId(item.optString("sourceChapterId"));
					chapter.setPayState(item.optInt("payState"));
					chapters.add(chapter);
				}
				callback.onResult(chapters, false);
			}
		});
	}
}
