/*
 * Once a chapter file is downloaded, records the activity's current chapter in chapterCache with
 * status 2, then hands the file to applyChapterFile.
 */
package com.telsario.reader.yidong;

import com.telsario.reader.android.util.ChapterDownloadCallback;

import java.io.File;

/**
 * 章节文件回调 记录章节缓存后应用章节文件
 */
class ChapterFileCallback implements ChapterDownloadCallback {
    final YDReadOnlineActivity activity;

    ChapterFileCallback(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloaded(File file) {
        ChapterState state = new ChapterState(activity);
        state.chapter = activity.currentChapter;
        state.status = 2;
        // Keyed by the decimal string of getChapterSort(), so a chapter with sort 7 is stored
        // under "7".
        activity.chapterCache.put(String.valueOf(state.chapter.getChapterSort()),
                state);
        activity.applyChapterFile(file);
    }
}
