/*
 * When the popup closes, the reader returns to full screen and fontPopup is set to null, so the
 * activity holds no reference to the closed window.
 */
package com.telsario.reader.yidong;

import android.widget.PopupWindow.OnDismissListener;

/**
 * 菜单隐藏监听 处理菜单消失时的全屏切换
 */
class PopupDismissListener implements OnDismissListener {
    final YDReadOnlineActivity activity;

    PopupDismissListener(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setFullScreen(true);
        activity.fontPopup = null;
    }
}
