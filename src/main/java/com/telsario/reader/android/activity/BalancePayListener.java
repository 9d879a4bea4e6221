/*
 * Serves both as the buy dialog's listener and as the buy request's callback. onConfirmed sends a
 * BookBuyRequest for ReaderSession's current book with the user's session key. onResult then
 * either shows the error, or stores the returned balance and starts ProductActivity's download.
 * Closing the dialog does nothing.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.data.ReaderSession;
import com.telsario.reader.android.net.callback.BookBuyCallback;
import com.telsario.reader.android.net.request.BookBuyRequest;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.window.PurchaseListener;

/** The buy dialog of a user whose balance covers the book: confirming buys it, then the download starts. */
class BalancePayListener implements PurchaseListener, BookBuyCallback {
	final ProductActivity activity;

	BalancePayListener(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClosed(int type) {
	}

	@Override
	public void onConfirmed(int type) {
		// The network flag is read at the moment the user confirms, and this listener is passed as
		// the callback.
		new BookBuyRequest().request(ReaderSession.getInstance().currentBook.bookId,
				ReaderApplication.getUserAccount().getSessionKey(), this, AppUtils.isNetworkAvailable(activity));
	}

	@Override
	public void onResult(String balance, String error) {
		// A null balance marks a failure, and the error text is shown instead.
		if (balance == null) {
			AppUtils.showToast(activity, error);
			return;
		}
		ReaderApplication.getUserAccount().setBalance(balance);
		AppUtils.showToast(activity, "购买成功");
		activity.downloadBook();
	}
}
