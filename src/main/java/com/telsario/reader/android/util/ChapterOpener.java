/*
 * Compares the account balance with a price from the session's current book to pick the dialog
 * type; show then builds a non-cancelable buy dialog wired to a ChapterBuyListener. That listener
 * calls back into buy, which posts the purchase, stores the balance from the reply and routes the
 * outcome to the reader's ChapterLoadListener. prefetchChapter is separate: an instance method
 * that requests a chapter again and downloads its text through ChapterDownloader.
 */
package com.telsario.reader.android.util;

import android.app.Activity;
import android.content.Context;

import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.activity.ChapterHolder;
import com.telsario.reader.android.activity.NovelReadOnlineActivity;
import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.BookDetail;
import com.telsario.reader.android.data.BookChapter;
import com.telsario.reader.android.data.ReaderSession;
import com.telsario.reader.android.data.ScreenConfig;
import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.net.api.ChapterApi;
import com.telsario.reader.android.net.api.ChapterRequestCallback;
import com.telsario.reader.android.window.BuyChapterDialog;

import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens a chapter (or the whole book) the user has not bought yet: the buy dialog offers it at the
 * session book's price, and a confirmed purchase is bought from the balance the server keeps. The
 * reader hears back through its ChapterLoadListener: the chapter asked for again once bought,
 * onNoMoney when the balance is short, onLoadCancelled when the dialog is closed.
 */
public class ChapterOpener {

	/** Offers the whole book: type 2 when the balance covers the book's price, else type 1. */
	public static void openBook(Context context, NovelReadOnlineActivity activity, String token, String bookId,
			int chapterIndex, ChapterLoadListener listener) {
		// The price comes from the session's current book, not from bookId, so currentBook must be
		// set before this is called.
		BookDetail book = ReaderSession.getInstance().currentBook;
		// Example: a balance of 5.00 against a book price of 12 gives compareTo -1, so type 1.
		// BigDecimal comparison ignores scale, so "5.0" and "5.00" count as equal.
		int type = balance().compareTo(price(book.bookPrice)) >= 0 ? 2 : 1;
		show(context, activity, type, book, token, bookId, null, chapterIndex, 0, listener);
	}

	/** Offers the chapter: type 3 when the balance covers its price, else type 4 (recharge first). */
	public static void openChapter(Context context, NovelReadOnlineActivity activity, String token, String bookId,
			String chapterId, String name, ChapterLoadListener listener, boolean showLoading, int index) {
		if (showLoading) {
			// When showLoading is true, the loading dialog is dismissed before the buy dialog
			// opens.
			AppUtils.dismissLoading(activity);
		}
		BookDetail book = ReaderSession.getInstance().currentBook;
		int type = balance().compareTo(price(book.chapterPrice)) >= 0 ? 3 : 4;
		// left is the number of chapters from index to the end, at least 1, offered in the
		// dialog's grid. Example: chapterCount "120" and index 100 give 20, index 130 gives 1, and
		// a non-numeric count keeps 1.
		int left = 1;
		try {
			left = Math.max(1, Integer.parseInt(book.chapterCount) - index);
		} catch (NumberFormatException e) {
		}
		show(context, activity, type, book, token, bookId, chapterId, index, left, listener);
	}

	private static void show(Context context, NovelReadOnlineActivity activity, int type, BookDetail book,
			String token, String bookId, String chapterId, int index, int chapterNum, ChapterLoadListener listener) {
		BuyChapterDialog dialog = new BuyChapterDialog(context, activity, type,
				new Object[] { book, chapterId == null ? "全本" : null }, chapterNum);
		dialog.setListener(new ChapterBuyListener(activity, token, bookId, chapterId, index, listener));
		// Back presses and outside taps do not dismiss it.
		dialog.setCancelable(false);
		// The menu bar stays hidden while the dialog is up; every later path in ChapterBuyListener
		// and in buy shows it again.
		listener.onHideMenuBar();
		dialog.show();
	}

	/**
	 * Buys count chapters from index on (chapterId null: the whole book) against the balance.
	 * On success the account's balance is the server's new one.
	 */
	static void buy(final Activity activity, String token, String bookId, String chapterId, int index, int count,
			final ChapterLoadListener listener, final int loadNum) {
		Map<String, String> params = new HashMap<String, String>();
		// A null token or chapter id is sent as an empty value rather than left out; scope is what
		// tells a book purchase from a chapter purchase.
		params.put("token", token != null ? token : "");
		params.put("bookId", bookId);
		params.put("scope", chapterId == null ? "book" : "chapter");
		params.put("chapterId", chapterId != null ? chapterId : "");
		params.put("index", String.valueOf(index));
		params.put("count", String.valueOf(count));
		AppUtils.showLoading(activity);
		// several selects the reply. A book or a run of chapters is reloaded from index with
		// loadNum chapters through onPageTurned, while a single chapter is requested again through
		// onLoadNext.
		final boolean several = chapterId == null || count > 1;
		final int at = index;
		ServerApi.post(UrlConstants.CHAPTER_BUY_URL, params, new ServerApi.Listener() {
			@Override
			public void onResult(JSONObject data, String error) {
				// The loading dialog and menu bar are restored first, on every path.
				AppUtils.dismissLoading(activity);
				listener.onShowMenuBar();
				// No data means the request itself failed: the error text, or a default, is shown
				// and the load is given up.
				if (data == null) {
					AppUtils.showToast(activity, error != null ? error : "购买失败");
					listener.onLoadCancelled();
					return;
				}
				// The balance is stored whenever the reply has one, before ok is checked, so a
				// refused purchase still refreshes the stored balance.
				if (data.has("balance")) {
					ReaderApplication.getUserAccount().setBalance(data.optString("balance"));
				}
				// A reply without a true ok counts as refused and is reported as a short balance,
				// using msg when it is present.
				if (!data.optBoolean("ok")) {
					AppUtils.showToast(activity, data.optString("msg", "余额不足，请充值"));
					listener.onNoMoney();
					return;
				}
				AppUtils.showToast(activity, "购买成功");
				if (several) {
					listener.onPageTurned(true, at, loadNum);
				} else {
					listener.onLoadNext(true);
				}
			}
		});
	}

	/**
	 * Fetches a chapter ahead (its info again and, when it is open to the user, its text to the
	 * chapter file); the callback gets the holder once the text is on disk.
	 */
	public void prefetchChapter(final Activity activity, final String bookId, String chapterId,
			final ChapterHolder holder, final ChapterPrefetchCallback callback) {
		// The chapter is identified by the holder's index, read before the request starts.
		final String index = holder.chapter.getIndex();
		new ChapterApi().requestChapter(bookId, index, ReaderSession.getInstance().sourceId,
				ReaderSession.getInstance().channelId, ReaderApplication.getUserAccount().getToken(),
				new ChapterRequestCallback() {
					@Override
					public void onChapterLoaded(BookChapter chapter, String error) {
						// Nothing happens when the request fails or payState is not 1; the
						// callback then never fires, so the caller must not wait on it.
						if (chapter == null || chapter.getPayState() != 1) {
							return;
						}
						holder.chapter = chapter;
						// downloadState is 1 while the text downloads and 2 once it is on disk.
						holder.downloadState = 1;
						// The path is built by plain concatenation, so chapterDir must end with a
						// separator. Example: "/sdcard/reader/" with book "42" and index "7" gives
						// /sdcard/reader/42/7.dat.
						String path = ScreenConfig.chapterDir + bookId + "/" + index + ".dat";
						// The old file is deleted first, so a stale copy is not read while the new
						// one downloads.
						new File(path).delete();
						new ChapterDownloader().download(chapter.getContentUrl(), path, new ChapterDownloadCallback() {
							@Override
							public void onDownloaded(File file) {
								holder.downloadState = 2;
								callback.onPrefetched(holder);
							}
						});
					}
				}, AppUtils.isNetworkAvailable(activity));
	}

	private static BigDecimal balance() {
		return price(ReaderApplication.getUserAccount().getBalance());
	}

	private static BigDecimal price(String value) {
		try {
			// null, blank or non-numeric text counts as zero, because both the trim and the
			// constructor fail with runtime exceptions. An unreadable balance therefore makes the
			// chapter offer type 4.
			return new BigDecimal(value.trim());
		} catch (RuntimeException e) {
			return BigDecimal.ZERO;
		}
	}
}
