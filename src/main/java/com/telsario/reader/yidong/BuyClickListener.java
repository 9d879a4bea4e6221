/*
 * Starts a book request when the buy view is clicked. PurchaseCallback receives the result, hides
 * the loading indicator and opens the content screen for the returned book.
 */
package com.telsario.reader.yidong;

import android.view.View;
import android.view.View.OnClickListener;

import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.data.ReaderSession;
import com.telsario.reader.android.net.request.CmccBookRequest;
import com.telsario.reader.android.util.AppUtils;

/**
 * 购买点击监听 发起请求并在回调中处理结果
 */
class BuyClickListener implements OnClickListener {
    final YDReadOnlineActivity activity;

    BuyClickListener(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // PurchaseCallback hides this indicator whenever it is called, whatever the result.
        AppUtils.showLoading(activity.activity);
        new CmccBookRequest().request(ReaderSession.getInstance().sessionId,
                ReaderApplication.getUserAccount().getUserId(), ReaderApplication
                        .getInstance().getChannel(),
                ReaderApplication.getUserAccount().getUserName(),
                new PurchaseCallback(this),
                AppUtils.isNetworkAvailable(activity.activity, false));
        // Called right after the request is sent, without waiting for PurchaseCallback to report
        // back.
        activity.saveAndExit(true, false);
    }
}
