/*
 * Sends a book id, two caller values, a token and a device string to the detail address, then
 * turns the answer into a BookDetail whose paired fields are filled from each other. The three
 * request forms all meet in send. The int form converts its numbers; the network form checks the
 * flag and sends an empty device string; the device form sends at once without a network check.
 */
package com.telsario.reader.android.net.request;

import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.BookDetail;
import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.net.callback.BookConfigCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for a book's detail (the detail page, the online reader and the records all start
 * from it). The two values after the book id are the caller's session values (paging, channel,
 * version), sent along as they are; the token names the user, whose paid state the answer reflects.
 */
public class BookAddRequest {

	public void request(String bookId, int startIndex, int pageSize, String token, BookConfigCallback callback,
			boolean net) {
		// The ints become decimal strings before the network form runs, e.g. 0 and 20 become "0"
		// and "20".
		request(bookId, String.valueOf(startIndex), String.valueOf(pageSize), token, callback, net);
	}

	/** The form whose last argument is the device info string instead of the network flag. */
	public void request(String bookId, String value1, String value2, String token, BookConfigCallback callback,
			String deviceInfo) {
		send(bookId, value1, value2, token, deviceInfo, callback);
	}

	public void request(String bookId, String value1, String value2, String token, BookConfigCallback callback,
			boolean net) {
		// When offline, the callback hears of the failure at once and nothing is sent.
		if (!net) {
			callback.onResult(null, true);
			return;
		}
		send(bookId, value1, value2, token, "", callback);
	}

	private void send(String bookId, String value1, String value2, String token, String deviceInfo,
			final BookConfigCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("bookId", bookId);
		params.put("value1", value1);
		params.put("value2", value2);
		params.put("token", token);
		params.put("deviceInfo", deviceInfo);
		ServerApi.post(UrlConstants.BOOK_DETAIL_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				if (data == null) {
					callback.onResult(null, true);
				} else {
					callback.onResult(toBook(data), false);
				}
			}
		});
	}

	/**
	 * The detail page reads a book under one set of names (bookId, bookName, description, ...) and the
	 * online reader reads the same object under another (id, name, intro, ...): each pair gets the
	 * value of whichever name the answer holds.
	 */
	public static BookDetail toBook(JSONObject data) {
		BookDetail book = BookDetail.fromJson(data);
		// Each pair is filled in two steps: first the left name takes the right one's value if the
		// left is null, then the right name takes the left's. Example: with bookId "42" and id
		// null, id becomes "42" and bookId stays "42". If both are set they keep their own values,
		// and if both are null both stay null.
		book.id = either(book.id, book.bookId);
		book.bookId = either(book.bookId, book.id);
		book.name = either(book.name, book.bookName);
		book.bookName = either(book.bookName, book.name);
		book.intro = either(book.intro, book.description);
		book.description = either(book.description, book.intro);
		book.cover = either(book.cover, book.coverUrl);
		book.coverUrl = either(book.coverUrl, book.cover);
		book.serialStatus = either(book.serialStatus, book.status);
		book.status = either(book.status, book.serialStatus);
		book.category = either(book.category, book.categoryName);
		book.categoryName = either(book.categoryName, book.category);
		book.updateTime = either(book.updateTime, book.lastUpdate);
		book.lastUpdate = either(book.lastUpdate, book.updateTime);
		book.chapterNum = either(book.chapterNum, book.chapterCount);
		book.chapterCount = either(book.chapterCount, book.chapterNum);
		return book;
	}

	private static String either(String value, String other) {
		// Only null counts as absent, so an empty string is kept and blocks the other name's
		// value.
		return value != null ? value : other;
	}
}
