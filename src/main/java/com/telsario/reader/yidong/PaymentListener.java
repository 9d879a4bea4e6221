/*
 * Receives the pay SDK's ordering callbacks for one chapter. Each callback first hides loading,
 * and most log the response under the "CMPAY" tag. Charge, order and login steps open the SDK's
 * own screens. A payment result becomes a chapter that is opened in YDReadOnlineActivity, together
 * with the book data BookDetailCallback stored on the activity. Failures and failed SMS sends only
 * show toasts or lead to the third-party login screen.
 */
package com.telsario.reader.yidong;

import android.os.Bundle;
import android.util.Log;

import com.telsario.cmread.CmChargeActivity;
import com.telsario.cmread.CmPayActivity;
import com.telsario.cmread.CmThirdLoginActivity;
import com.telsario.cmread.CmbookPaySDK;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

/** 第三方支付调用 */
class PaymentListener implements CmbookPaySDK.CmbookListener {

  final ContentInfoActivity activity;
  /**
   * The chapter being bought; onOrder hands it to the pay screen, and onPayed hands it to fill on
   * the paid chapter.
   */
  private final CmChapterList.CmChapter chapter;

  PaymentListener(ContentInfoActivity activity, CmChapterList.CmChapter chapter) {
    this.activity = activity;
    this.chapter = chapter;
  }

  @Override
  public void onCharge(JSONObject response) {
    AppUtils.hideLoading(activity.activity);
    Log.i("CMPAY", "onCharge:" + response.toString());
    CmChargeActivity.launcher(activity.activity);
  }

  @Override
  public void onFail(CmbookPaySDK.Fail fail, String message) {
    AppUtils.hideLoading(activity.activity);
    if (CmbookPaySDK.Fail.LOGIN_OTYPE_UNKOWN.equals(fail)) {
      // A LOGIN_OTYPE_UNKOWN failure gets its own toast about SIM-card info; every other failure
      // reads as a failed order.
      AppUtils.showToast(activity, "无法获取sim卡信息");
    } else {
      AppUtils.showToast(activity, "订购失败");
    }
  }

  @Override
  public void onLogin(JSONObject response, boolean oneKeyLogin) {
    AppUtils.hideLoading(activity.activity);
    if (oneKeyLogin) {
      // One-key login passes this same listener, so the login result comes back through these
      // callbacks.
      activity.paySdk.onKeyLogin(activity.activity, this, activity.paySdk.getOperator(activity.activity));
    } else {
      CmThirdLoginActivity.launcher(activity, response.toString());
      AppUtils.showToast(activity, "短信发送权限可能未开启，请检测权限设置");
    }
    Log.i("CMPAY", "onLogin:" + response.toString());
  }

  @Override
  public void onOrder(JSONObject response) {
    AppUtils.hideLoading(activity.activity);
    CmPayActivity.launcher(activity, 1201, response.toString(), chapter);
    Log.i("CMPAY", "onOrder:" + response.toString());
  }

  @Override
  public void onPayed(JSONObject response) {
    AppUtils.hideLoading(activity.activity);
    // If the response does not parse into a chapter, nothing opens and only the log line runs.
    CmChapterList.CmChapter cmChapter = CmChapterList.CmChapter.getInstance(response);
    if (cmChapter != null) {
      cmChapter.fill(chapter);
      Bundle bundle = new Bundle();
      bundle.putBoolean("isLocal", false);
      bundle.putString("tag", "ContentInfoActivity");
      bundle.putSerializable("Chapter", cmChapter);
      bundle.putSerializable("ContentInfo", ContentInfoActivity.contentInfo);

      // These keys carry the BookDetail fields BookDetailCallback stored: updateTime, lastChapter
      // and lastChapterCode.
      bundle.putString("updateTime", activity.updateTime);
      bundle.putString("lastChapter", activity.lastChapter);
      bundle.putString("lastChapterCode", activity.lastChapterCode);
      // The reader opens only while the host screen is not finishing.
      if (!activity.activity.isFinishing()) {
        YDReadOnlineActivity.launchWithBundle(activity, bundle);
      }
    }
    Log.i("CMPAY", "onPayed:" + response.toString());
  }

  @Override
  public void onSent(int resultCode, JSONObject response) {
    AppUtils.hideLoading(activity.activity);
    // Any result code other than -1 (Android's RESULT_OK) counts as a failed SMS send and opens
    // the third-party login screen.
    if (resultCode != -1) {
      AppUtils.showToast(activity.context, "短信发送失败");
      CmThirdLoginActivity.launcher(activity.activity, response.toString());
    }
    Log.i("CMPAY", "onSent:" + response.toString());
  }
}
