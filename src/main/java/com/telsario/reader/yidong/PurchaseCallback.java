/*
 * Receives the result of the book request started by BuyClickListener. It always hides the loading
 * indicator, then opens ContentInfoActivity for the returned book with the current user's id.
 */
package com.telsario.reader.yidong;

import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.net.callback.BookInfoLoadListener;
import com.telsario.reader.android.util.AppUtils;

/**
 * 购买结果回调 处理请求完成后的结果
 */
class PurchaseCallback implements BookInfoLoadListener {
    final BuyClickListener owner;

    PurchaseCallback(BuyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(BookSummary result, boolean cancelled) {
        AppUtils.hideLoading(owner.activity.activity);
        // A null result or a cancelled load stops after hiding the indicator, with no message.
        if (result != null && !cancelled) {
            ContentInfoActivity.startWithBook(
                    owner.activity.activity, ReaderApplication
                            .getUserAccount().getUserId(), result);
        }
    }
}
