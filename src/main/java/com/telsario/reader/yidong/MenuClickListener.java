/*
 * Opens the activity's font settings window when the menu view is clicked, passing the activity's
 * own activity field as the host.
 */
package com.telsario.reader.yidong;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 菜单点击监听 显示字体设置窗口
 */
class MenuClickListener implements OnClickListener {
    final YDReadOnlineActivity activity;

    MenuClickListener(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFontWindow(activity.activity);
    }
}
