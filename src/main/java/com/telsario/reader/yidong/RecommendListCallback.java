/*
 * Handles a page of recommended books for ContentInfoActivity. It advances the saved page counter
 * and reloads when the page includes the book on screen. Otherwise it stores the books, shows the
 * panel, schedules ScrollTopRunnable and saves the counter under the class's key. A failure hides
 * the recommend views.
 */
package com.telsario.reader.yidong;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import com.telsario.reader.android.data.BookPage;
import com.telsario.reader.android.net.callback.BookPageCallback;
import com.telsario.reader.android.helper.RecommendHelper;
import com.telsario.reader.android.util.StringUtils;

/** 推荐书籍列表回调 */
class RecommendListCallback implements BookPageCallback {
  final ContentInfoActivity activity;
  private final String bookId;
  private final String classId;

  RecommendListCallback(ContentInfoActivity activity, String bookId, String classId) {
    this.activity = activity;
    this.bookId = bookId;
    this.classId = classId;
  }

  @Override
  public void onResult(BookPage recommendPage, boolean error) {
    // On error the whole recommend area is hidden and no state is saved.
    if (error || recommendPage == null) {
      activity.recommendHint.setVisibility(View.GONE);
      activity.recommendLayout.setVisibility(View.GONE);
      activity.recommendArrow.setVisibility(View.GONE);
    } else {
      // recommendState cycles through 1..pageCount. With pageCount 3 it goes 1, 2, 3, then back to
      // 1.
      if (activity.recommendState == recommendPage.pageCount) {
        activity.recommendState = 1;
      } else {
        activity.recommendState++;
      }
      // A page whose books include this book is skipped by loading another. With a
      // single page it is shown anyway.
      if (recommendPage.pageCount > 1) {
        for (com.telsario.reader.android.data.BookInfo item : recommendPage.books) {
          final String bid = item.bookId;
          // Both ids must have text, so a blank book id never causes a reload.
          if (StringUtils.hasText(bookId) && StringUtils.hasText(bid) && bookId.equals(bid)) {
            activity.prefs.edit().putInt(RecommendHelper.getRecommendStateKey(classId), activity.recommendState).commit();
            activity.loadRecommend(classId, bookId);
            // This return skips hiding loadingLayout, which stays shown until the next result
            // arrives.
            return;
          }
        }
      }
      activity.recommendList = recommendPage.books;
      activity.showRecommendPanel();
      // The runnable is posted 10 ms later on a Handler of the current thread, so it runs after
      // this callback has returned.
      new Handler().postDelayed(new ScrollTopRunnable(this), 10);
      // The current page is saved under a per-class key, and commit writes synchronously.
      if (!(activity.prefs == null)) {
        SharedPreferences.Editor edit = activity.prefs.edit();
        edit.putInt(RecommendHelper.getRecommendStateKey(classId), activity.recommendState);
        edit.commit();
      }
    }
    // Reached both on error and after a page is shown.
    activity.loadingLayout.setVisibility(View.GONE);
  }
}
