/*
 * Runs the first step of opening a recommended book. When the app's summary arrives, its bookId is
 * kept on the product screen. The SDK is then asked for details by the BookInfo's contentId.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.BookInfo;
import com.telsario.reader.android.net.callback.BookInfoLoadListener;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.yidong.BookSummary;

/** The app's record of a recommended China Mobile book: its content is then looked up in the read SDK. */
class CmccBookCallback implements BookInfoLoadListener {
	final ProductActivity activity;
	private final BookInfo bookInfo;

	CmccBookCallback(ProductActivity activity, BookInfo bookInfo) {
		this.activity = activity;
		this.bookInfo = bookInfo;
	}

	@Override
	public void onLoaded(BookSummary book, boolean error) {
		if (book == null || error) {
			AppUtils.showToast(activity, "加载失败，请重试");
			return;
		}
		// The id is stored before the SDK call, so it is already set when the screen's detail
		// listener gets the answer.
		activity.cmbookBookId = book.bookId;
		activity.paySdk.getCmbookDetail(bookInfo.contentId, activity.cmbookDetailListener);
	}
}
