/*
 * Opens the book of one record row, choosing the target screen by the record's provider.
 */
package com.telsario.reader.android.activity;

import android.view.View;

import com.telsario.reader.android.util.StringUtils;
import com.telsario.reader.yidong.ContentInfoActivity;

/** A record row opens its book: a China Mobile book its content page, any other its product page. */
class RecordItemClickListener implements View.OnClickListener {

	final MyRecordActivity activity;
	final com.telsario.reader.android.data.BookItem item;

	RecordItemClickListener(MyRecordActivity activity, com.telsario.reader.android.data.BookItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// A "cmcc" record without a content id falls back to the product page by its book id.
		if ("cmcc".equals(item.getProvider()) && StringUtils.hasText(item.getContentId())) {
			ContentInfoActivity.startWithFid(activity, item.getContentId());
		} else {
			ProductActivity.launchProduct(activity, item.getBookId());
		}
	}
}
