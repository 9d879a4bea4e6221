/*
 * Reacts to the pay SDK's events while a chapter is bought through the charge flow. Login and SMS
 * events can open the SDK's third-party login page or retry a key login with this same listener;
 * order events either place the order in-app or open the pay page; a paid event loads the chapter
 * from the returned JSON. Charge, failure and SMS events hide the progress indicator before
 * acting.
 */
package com.telsario.reader.yidong;

import android.util.Log;

import com.telsario.cmread.CmChargeActivity;
import com.telsario.cmread.CmPayActivity;
import com.telsario.cmread.CmThirdLoginActivity;
import com.telsario.cmread.CmbookPaySDK;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

class ChargeListener implements CmbookPaySDK.CmbookListener {

    final YDReadOnlineActivity activity;
    /**
     * The chapter being bought; it is passed on to the order and pay paths and to
     * loadChapterFromJson.
     */
    private final CmChapterList.CmChapter chapter;

    ChargeListener(YDReadOnlineActivity activity, CmChapterList.CmChapter chapter) {
        this.activity = activity;
        this.chapter = chapter;
    }

    @Override
    public void onCharge(JSONObject json) {
        AppUtils.hideProgress(this.activity.activity);
        Log.i("DAI", "onCharge:" + json.toString());
        CmChargeActivity.launcher(this.activity.activity);
    }

    @Override
    public void onFail(CmbookPaySDK.Fail fail, String msg) {
        AppUtils.hideProgress(this.activity.activity);
        // Only the LOGIN_OTYPE_UNKOWN failure gets its own message, saying SIM card details could
        // not be read; any other failure reports that the order failed.
        if (CmbookPaySDK.Fail.LOGIN_OTYPE_UNKOWN.equals(fail)) {
            AppUtils.showToast(this.activity, "无法获取sim卡信息");
        } else {
            AppUtils.showToast(this.activity, "订购失败");
        }
    }

    @Override
    public void onLogin(JSONObject json, boolean isKeylogin) {
        if (isKeylogin) {
            // Passes this listener again, so the key login's result returns to these same
            // callbacks.
            this.activity.payClient.onKeyLogin(this.activity, this, this.activity.payClient.getOperator(this.activity));
        } else {
            CmThirdLoginActivity.launcher(this.activity.activity, json.toString());
            AppUtils.showToast(this.activity.activity, "短信发送权限可能未开启，请检测权限设置");
        }
        Log.i("DAI", "onLogin:" + json.toString());
    }

    @Override
    public void onOrder(JSONObject json) {
        // Order mode 1 places the order directly with its result going to PayResultListener; any
        // other mode opens CmPayActivity with request code 1201, the JSON and the chapter.
        if (AppUtils.getConfig(this.activity).getOrderMode() == 1) {
            this.activity.payClient.order(json, new PayResultListener(this, this.chapter));
        } else {
            CmPayActivity.launcher(this.activity.activity, 1201, json.toString(), this.chapter);
        }

        Log.i("DAI", "onOrder:" + json.toString());
    }

    @Override
    public void onPayed(JSONObject json) {
        this.activity.loadChapterFromJson(this.chapter, json);
        Log.i("DAI", "onPayed:" + json.toString());
    }

    @Override
    public void onSent(int callbackCode, JSONObject infoJson) {
        AppUtils.hideProgress(this.activity.activity);
        // A code of -1 counts as sent; any other code reports that sending the SMS failed and
        // opens the third-party login page with the returned JSON.
        if (callbackCode != -1) {
            AppUtils.showToast(this.activity.context, "短信发送失败");
            CmThirdLoginActivity.launcher(this.activity.activity, infoJson.toString());
        }
        Log.i("DAI", "onSent:" + infoJson.toString());
    }
}
