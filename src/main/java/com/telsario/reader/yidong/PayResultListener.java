/*
 * Handles the result of an in-app order placed by ChargeListener.onOrder: a successful payment
 * loads the ordered chapter straight from the reply, and a failed one reports the failed order and
 * hides the progress indicator.
 */
package com.telsario.reader.yidong;

import com.telsario.cmread.CmbookPaySDK;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

class PayResultListener implements CmbookPaySDK.CmbookPayListener {

    final ChargeListener chargeListener;
    private final CmChapterList.CmChapter chapter;

    PayResultListener(ChargeListener chargeListener, CmChapterList.CmChapter chapter) {
        this.chargeListener = chargeListener;
        this.chapter = chapter;
    }

    @Override
    public void onPay(boolean success, JSONObject messageJson) {
        if (success) {
            // 直接加载对应的章节
            this.chargeListener.activity.loadChapterFromJson(this.chapter, messageJson);
        } else {
            AppUtils.showToast(this.chargeListener.activity.context, "订购失败");
            AppUtils.hideProgress(this.chargeListener.activity.activity);
        }
    }
}
