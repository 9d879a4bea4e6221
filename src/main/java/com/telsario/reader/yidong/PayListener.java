/*
 * Reacts to pay SDK events for one chapter, with launchPayPage deciding whether the purchase
 * drives reading. Order events place the order in-app through OrderPayListener, or open the pay
 * page only when launchPayPage is set. A paid event turns the reply into a chapter and caches or
 * downloads it; when launchPayPage is set it also makes that chapter current and prepares pages to
 * keep reading. Charge and login events are only logged and failures are ignored.
 */
package com.telsario.reader.yidong;

import android.util.Log;

import com.telsario.cmread.CmPayActivity;
import com.telsario.cmread.CmbookPaySDK;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.AppUtils;

import org.json.JSONObject;

class PayListener implements CmbookPaySDK.CmbookListener {

    final YDReadOnlineActivity activity;
    private final CmChapterList.CmChapter chapter;
    /**
     * When true, this flag also opens the pay page, sets currentChapter and triggers page
     * preparation; when false, the chapter is only cached or downloaded.
     */
    private final boolean launchPayPage;

    PayListener(YDReadOnlineActivity activity, CmChapterList.CmChapter chapter, boolean launchPayPage) {
        this.activity = activity;
        this.chapter = chapter;
        this.launchPayPage = launchPayPage;
    }

    @Override
    public void onCharge(JSONObject json) {
        Log.i("DAI", "onCharge:" + json.toString());
    }

    @Override
    public void onFail(CmbookPaySDK.Fail fail, String msg) {
    }

    @Override
    public void onLogin(JSONObject json, boolean isKeylogin) {
        Log.i("DAI", "onLogin:" + json.toString());
    }

    @Override
    public void onOrder(JSONObject json) {
        // Order mode 1 orders directly and passes launchPayPage on as OrderPayListener's
        // saveAsCurrent; in other modes, with the flag false, nothing more happens.
        if (AppUtils.getConfig(this.activity).getOrderMode() == 1) {
            this.activity.payClient.order(json, new OrderPayListener(this, chapter, launchPayPage));

            Log.i("DAI", "onOrder:" + json.toString());
        } else if (this.launchPayPage) {
            CmPayActivity.launcher(this.activity.activity, 1201, json.toString(), this.chapter);
        }
    }

    @Override
    public void onPayed(JSONObject json) {
        // A reply that yields no chapter skips caching and downloading and is only logged.
        CmChapterList.CmChapter chapterInfo = CmChapterList.CmChapter.getInstance(json);
        if (chapterInfo != null) {
            chapterInfo.fill(this.chapter);
            if (this.launchPayPage) {
                this.activity.currentChapter = chapterInfo;
            }

            String cachePath = this.activity.getChapterFilePath(this.activity.contentInfo.getId(), chapterInfo.getChapterSort());
            // When the chapter file is already present, it is cached with status 2 under its sort
            // as a string, and the method returns before the final log line.
            if (this.activity.isFileReady(cachePath)) {
                ChapterState state = new ChapterState(this.activity);
                state.chapter = chapterInfo;
                state.status = 2;
                this.activity.chapterCache.put(String.valueOf(chapterInfo.getChapterSort()), state);

                if (this.launchPayPage) {
                    // 继续 阅读
                    this.activity.prepareReadPages(true);
                }
                return;
            }
            // 下载章节
            this.activity.downloadChapter(this.activity.contentInfo.getId(), chapterInfo, new ChapterDownloadListener(this, chapterInfo, this.launchPayPage));
        }

        Log.i("DAI", "onPayed:" + json.toString());
    }

    @Override
    public void onSent(int callbackCode, JSONObject infoJson) {
        // Only a code of -1 counts as sent; any other code shows a failure toast.
        if (callbackCode != -1) {
            AppUtils.showToast(this.activity.context, "短信发送失败");
        }
        Log.i("DAI", "onSent:" + infoJson.toString());
    }
}
