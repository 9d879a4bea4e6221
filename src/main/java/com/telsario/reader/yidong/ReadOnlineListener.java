package com.telsario.reader.yidong;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.widget.ReadPageListener;

/**
 * Connects the online reader's page view to YDReadOnlineActivity. It refreshes, jumps to cached
 * chapters, updates the title and shows the themed bottom bar. Its main job is onLoadChapter: a
 * chapter already in chapterMap is read at once. Otherwise it moves the activity's chapter window
 * (firstChapterSort to lastChapterSort, in steps of loadBatchSize and capped at the chapter count)
 * and requests a page of chapter info from payClient. Loading shows before a request and is hidden
 * when no request is made.
 */
class ReadOnlineListener implements ReadPageListener {
  final YDReadOnlineActivity activity;

  ReadOnlineListener(YDReadOnlineActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    activity.refreshPageView();
  }

  @Override
  public void onOpenCachedChapter(int index) {
    // A negative index means there is no earlier chapter, so only a toast appears.
    if (index < 0) {
      AppUtils.showToast(activity.context, "已经是第一章了");
    } else {
      activity.pageFactory.jumpToChapter(index);
      // The page factory must jump first, so the reload reads the chapter just chosen.
      activity.reloadCachedChapter();
    }
  }

  @Override
  public void onTitleChanged(String title) {
    if (TextUtils.isEmpty(title)) {
      activity.chapterNameView.setText(title);
    } else {
      activity.chapterNameView.setText(title);
    }
  }

  @Override
  public void onPageChanged() {}

  @Override
  public boolean isChapterCached(int index) {
    // The cache is keyed by the index as a string; a chapter counts as cached only if its
    // ChapterState exists and holds a non-null chapter.
    return activity.chapterCache.get(String.valueOf(index)) != null
        && ((ChapterState) activity.chapterCache.get(String.valueOf(index))).chapter != null;
  }

  @Override
  public void onShowMenu() {
    // The theme is applied before the bar becomes visible.
    activity.applyBottomBarTheme();
    activity.bottomBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void onLoadChapter(int index) {
    boolean isNeedReport = true;
    // After more than one resume, checkNetwork is called without asking it to report.
    if (YDReadOnlineActivity.resumeFlag > 1) {
      isNeedReport = false;
    }
    // Without a network nothing is shown or loaded.
    if (!AppUtils.checkNetwork(activity.activity, isNeedReport)) return;
    AppUtils.showLoading(activity.activity);

    CmChapterList.CmChapter localChapter = (CmChapterList.CmChapter) activity.chapterMap.get(index);
    if (localChapter != null) {
      activity.readChapterContent(localChapter);
    } else {
      int chapterSize = activity.contentInfo.getChapterSize();
      // An index at or past the chapter count loads nothing and hides the loading indicator.
      if (index < chapterSize) {
        Log.v("BD", "loadChapterInfo : 1111 index = " + index);
        Log.v("BD", "loadChapterInfo : 1111 chapter_start = " + activity.firstChapterSort);
        Log.v("BD", "loadChapterInfo : 1111 chapter_count = " + activity.lastChapterSort);
        // Forward move: with first 1, last 20, batch 20 and 50 chapters, index 25 gives first 20,
        // last 40, defaultSort 21 and tempSort 20.
        if (index >= activity.lastChapterSort) {
          activity.firstChapterSort = activity.lastChapterSort;
          activity.lastChapterSort = activity.firstChapterSort + activity.loadBatchSize;
          if (activity.lastChapterSort > activity.contentInfo.getChapterSize()) {
            activity.lastChapterSort = activity.contentInfo.getChapterSize();
          }
          activity.defaultSort = activity.firstChapterSort + 1;
          activity.tempSort = activity.firstChapterSort;
        } else if (index < activity.firstChapterSort) {
          // Backward move: with first 41 and batch 20, index 10 gives first 21, defaultSort 22,
          // tempSort 21 and last 40. With first 11, first drops to -9 and is clamped to 1, giving
          // defaultSort 1, tempSort 0 and last 20.
          activity.firstChapterSort = activity.firstChapterSort - activity.loadBatchSize;
          if (activity.firstChapterSort < 1) {
            activity.firstChapterSort = 1;
            activity.defaultSort = 1;
            activity.tempSort = 0;
          } else {
            activity.defaultSort = activity.firstChapterSort + 1;
            activity.tempSort = activity.firstChapterSort;
          }
          if (activity.firstChapterSort == 0) {
            activity.lastChapterSort = activity.firstChapterSort + activity.loadBatchSize;
          } else {
            activity.lastChapterSort =
                activity.firstChapterSort + activity.loadBatchSize - 1;
          }
          if (activity.lastChapterSort > activity.contentInfo.getChapterSize()) {
            activity.lastChapterSort = activity.contentInfo.getChapterSize();
          }
        }
        Log.v("BD", "loadChapterInfo : chapter_start = " + activity.firstChapterSort);
        Log.v("BD", "loadChapterInfo : chapter_count = " + activity.lastChapterSort);
        // An index inside the current window keeps defaultSort unchanged. Equal pageRange[0] and
        // pageRange[2] use OnlineChapterListener, a smaller pageRange[0] uses PageChapterListener,
        // and a larger one requests nothing and hides the loading indicator.
        int[] pageRange =
            AppUtils.getPageRange(
                20, activity.defaultSort, activity.lastChapterSort);
        if (pageRange[0] == pageRange[2]) {
          activity.payClient.getCmBookChapter(
              activity.contentInfo.getId(),
              pageRange[0],
              new OnlineChapterListener(this, pageRange, index));
        } else if (pageRange[0] < pageRange[2]) {
          activity.payClient.getCmBookChapter(
              activity.contentInfo.getId(),
              pageRange[0],
              new PageChapterListener(this, pageRange, index));
        } else {
          AppUtils.hideLoading(activity.activity);
        }
      } else {
        AppUtils.hideLoading(activity.activity);
      }
    }
  }
}
