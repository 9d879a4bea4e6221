/*
 * Reuses one ReadWindow stored on the activity, pointing it at the pressed row's bookmark and
 * showing it at the bottom of the root layout. Delete and clear choices reach the activity's
 * popupListener.
 */
package com.telsario.reader.yidong;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.window.ReadWindow;

/**
 * A long press on a row opens the bookmark menu window at the bottom of the root layout.
 */
class BookmarkLongClickListener implements AdapterView.OnItemLongClickListener {

    final YDReadOnlineActivity activity;

    BookmarkLongClickListener(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        // The window is built once and reused. Later presses only swap in the bookmark.
        if (this.activity.readWindow == null) {
            // 初始化 菜单
            this.activity.readWindow = new ReadWindow(this.activity.context);
            this.activity.readWindow.setBackgroundDrawable(new BitmapDrawable(this.activity.activity.getResources()));
            // The listener is attached only when the window is first built, so it stays whatever
            // popupListener held at that moment.
            this.activity.readWindow.setListener(this.activity.popupListener);
        }

        // The bookmark is replaced before each show, so the window's title and delete target
        // follow the row pressed last.
        this.activity.readWindow.setBookmark(this.activity.bookmarkAdapter.getBookmark(pos));
        this.activity.readWindow.setAnimationStyle(R.style.ReadWindowAnimation);
        this.activity.readWindow.update();
        this.activity.readWindow.setTouchable(true);
        this.activity.readWindow.setFocusable(true);
        this.activity.readWindow.setOutsideTouchable(true);
        this.activity.readWindow.showAtLocation(this.activity.rootLayout, Gravity.BOTTOM, 0, 0);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
