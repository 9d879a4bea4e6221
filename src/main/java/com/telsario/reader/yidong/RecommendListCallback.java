package com.telsario.reader.yidong;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import com.telsario.reader.android.data.ChapterPage;
import com.telsario.reader.android.net.callback.BookPageCallback;
import com.telsario.reader.android.helper.RecommendHelper;
import com.telsario.reader.android.util.StringUtils;

/** 推荐书籍列表回调 */
class RecommendListCallback implements BookPageCallback {
  final ContentInfoActivity activity;
  private final String chapterId;
  private final String bookId;

  RecommendListCallback(ContentInfoActivity activity, String chapterId, String bookId) {
    this.activity = activity;
    this.chapterId = chapterId;
    this.bookId = bookId;
  }

  @Override
  public void onResult(ChapterPage updateList, boolean error) {
    // On error the whole recommend area is hidden and no state is saved.
    if (error || updateList == null) {
      activity.recommendHint.setVisibility(View.GONE);
      activity.recommendLayout.setVisibility(View.GONE);
      activity.recommendArrow.setVisibility(View.GONE);
    } else {
      // recommendState cycles through 1..pageCount. With pageCount 3 it goes 1, 2, 3, then back to
      // 1.
      if (activity.recommendState == updateList.pageCount) {
        activity.recommendState = 1;
      } else {
        activity.recommendState++;
      }
      // A page whose books include chapterId as a book id is skipped by loading another. With a
      // single page it is shown anyway.
      if (updateList.pageCount > 1) {
        for (com.telsario.reader.android.data.BookInfo item : updateList.books) {
          final String bid = item.bookId;
          if (StringUtils.hasText(chapterId) && StringUtils.hasText(bid) && chapterId.equals(bid)) {
            activity.prefs.edit().putInt(RecommendHelper.getRecommendStateKey(bookId), activity.recommendState).commit();
            activity.loadRecommend(bookId, chapterId);
            return;
          }
        }
      }
      activity.recommendList = updateList.books;
      activity.showRecommendPanel();
      new Handler().postDelayed(new ScrollTopRunnable(this), 10);
      // The current page is saved under a per-book key, and commit writes synchronously.
      if (!(activity.prefs == null)) {
        SharedPreferences.Editor edit = activity.prefs.edit();
        edit.putInt(RecommendHelper.getRecommendStateKey(bookId), activity.recommendState);
        edit.commit();
      }
    }
    activity.loadingLayout.setVisibility(View.GONE);
  }
}
