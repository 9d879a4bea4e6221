/*
 * Handles the SDK's answer for a book id. On failure it drops the loading view, shows a toast and
 * leaves the reader. On success it stores the book info on the activity and on the shared
 * ReaderSession, and picks the start chapter from the stored reading record. It then sets the
 * chapter window on the activity and requests the catalog page that holds it.
 */
package com.telsario.reader.yidong;

import com.telsario.cmread.CmbookPaySDK;
import com.telsario.cmread.model.CmContentInfo;
import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.data.ReaderSession;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.util.StringUtils;

import org.json.JSONObject;

/**
 * Book details for a reader opened with ids only (from the home or loading screen). The book opens
 * at the chapter of its reading record, or at chapter 1: the catalog page holding that chapter is
 * fetched, and ChapterBatchListener opens the chapter.
 */
class BookIdDetailListener implements CmbookPaySDK.CmbookDetailListener {
    final YDReadOnlineActivity activity;
    private final String bookId;

    BookIdDetailListener(YDReadOnlineActivity activity, String bookId) {
        this.activity = activity;
        this.bookId = bookId;
    }

    @Override
    public void onFailure(int statusCode, JSONObject response) {
        AppUtils.dismissLoading(activity.activity);
        AppUtils.showToast(activity.context, "获取的书籍数据错误，请重新进入阅读");
        activity.saveAndExit(false, false);
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        CmContentInfo info = CmContentInfo.getInstance(response);
        // A book with no chapters is handled as a failure, so the reader exits.
        if (info == null || info.getChapterSize() <= 0) {
            onFailure(statusCode, response);
            return;
        }
        info.setId(bookId);
        activity.contentInfo = info;
        ReaderSession.getInstance().contentInfo = info;
        int sort = 1;
        Book record = BookmarkManager.getInstance().findBook(bookId, activity.userInfo.getUserId());
        if (record != null && StringUtils.hasText(record.getChapterIndex())) {
            // The stored index is clamped to 1 through the chapter count: "0" opens chapter 1, and
            // "200" in a 100-chapter book opens chapter 100.
            sort = Math.min(Math.max(1, Integer.parseInt(record.getChapterIndex())), info.getChapterSize());
        }
        // The window runs from the chapter to the end of its catalog page, so one page holds it.
        activity.firstChapterSort = sort;
        // Example: sort 45 gives ((44 / 20) + 1) * 20 = 60, cut to 50 when the book has only 50
        // chapters.
        activity.lastChapterSort = Math.min(((sort - 1) / 20 + 1) * 20, info.getChapterSize());
        int[] range = AppUtils.getPageRange(20, activity.firstChapterSort, activity.lastChapterSort);
        activity.payClient.getCmBookChapter(info.getId(), range[0], new ChapterBatchListener(activity, range));
    }
}
