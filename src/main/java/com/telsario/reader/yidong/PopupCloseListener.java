/*
 * Dismisses the catalog popup when the view is clicked. It does nothing if the popup was never
 * created or is already hidden.
 */
package com.telsario.reader.yidong;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 弹窗关闭点击监听 关闭目录弹窗
 */
class PopupCloseListener implements OnClickListener {
    final YDReadOnlineActivity activity;

    PopupCloseListener(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.catalogPopup != null && activity.catalogPopup.isShowing()) {
            activity.catalogPopup.dismiss();
        }
    }
}
