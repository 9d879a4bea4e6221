/*
 * On touch, marks the open book as read in BookmarkManager and hides the bottom bar. It returns
 * false so the touch is not consumed and other handlers still receive it.
 */
package com.telsario.reader.yidong;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.database.BookmarkManager;

/**
 * 阅读触摸监听 处理用户在阅读界面的触摸事件
 */
class ReadTouchListener implements OnTouchListener {

    final YDReadOnlineActivity activity;

    ReadTouchListener(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 首次触摸时隐藏阅读提示
        if (activity.contentInfo != null) {
            Book book = BookmarkManager.getInstance().findBook(
                    activity.contentInfo.getId(),
                    activity.userInfo.getUserId());

            // Because of the "1" check, the book is saved only when its flag changes, not on every
            // touch. A book not found in storage is skipped, but the bar is still hidden.
            if (book != null && !"1".equals(book.readFlag)) {
                book.readFlag = "1";
                BookmarkManager.getInstance().saveBook(book);
            }
            activity.bottomBar.setVisibility(View.GONE);
        }
        return false;
    }
}
