/*
 * Fills the free offer screen from the server's JSON answer. The footer goes first, then the
 * parsed list sets the header texts and the adapter rows.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.FreeBookList;
import com.telsario.reader.android.net.ServerApi;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

/** The free offer: its title and time go into the header, its books into the list; the footer goes. */
class FreeBookLoadCallback implements ServerApi.Listener {
	final FreeActivity activity;

	FreeBookLoadCallback(FreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject data, String error) {
		// The footer is removed before the null check, so a failed load also stops showing it.
		activity.listView.removeFooterView(activity.footerView);
		if (data == null) {
			AppUtils.showToast(activity, "加载失败，请重试");
			return;
		}
		activity.bookList = FreeBookList.fromJson(data);
		activity.headerTitle.setText(activity.bookList.title);
		activity.headerSubtitle.setText(activity.bookList.time);
		activity.adapter.setItems(activity.bookList.bookList);
	}
}
