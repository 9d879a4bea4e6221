/*
 * Finishes an in-app order placed by PayListener.onOrder. On a successful payment it builds the
 * bought chapter from the reply, fills it from the ordered chapter and optionally makes it the
 * current chapter. It then marks the chapter ready in the cache if its file already exists, or
 * downloads it and lets ChapterCacheListener mark it ready later.
 */
package com.telsario.reader.yidong;

import com.telsario.cmread.CmbookPaySDK;
import com.telsario.cmread.model.CmChapterList;

import org.json.JSONObject;

class OrderPayListener implements CmbookPaySDK.CmbookPayListener {

    final PayListener payListener;
    private final CmChapterList.CmChapter chapter;
    private final boolean saveAsCurrent;

    OrderPayListener(PayListener payListener, CmChapterList.CmChapter chapter, boolean saveAsCurrent) {
        this.payListener = payListener;
        this.chapter = chapter;
        this.saveAsCurrent = saveAsCurrent;
    }

    @Override
    public void onPay(boolean success, JSONObject messageJson) {
        if (!success) {
            // A failed payment changes nothing here.
            return;
        }
        CmChapterList.CmChapter chapterInfo = CmChapterList.CmChapter.getInstance(messageJson);
        if (chapterInfo != null) {
            chapterInfo.fill(this.chapter);
            if (this.saveAsCurrent) {
                this.payListener.activity.currentChapter = chapterInfo;
            }

            String cachePath = this.payListener.activity.getChapterFilePath(this.payListener.activity.contentInfo.getId(), chapterInfo.getChapterSort());
            // With the file already on disk no download is made, and the entry gets status 2 at
            // once, keyed by the chapter sort as a string.
            if (this.payListener.activity.isFileReady(cachePath)) {
                ChapterState state = new ChapterState(this.payListener.activity);
                state.chapter = chapterInfo;
                state.status = 2;
                this.payListener.activity.chapterCache.put(String.valueOf(chapterInfo.getChapterSort()), state);
            } else {
                this.payListener.activity.downloadChapter(this.payListener.activity.contentInfo.getId(), chapterInfo, new ChapterCacheListener(this, chapterInfo));
            }
        }
    }
}
