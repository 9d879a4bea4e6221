/*
 * Sets the reader's title to the current time and redraws the window, then posts itself again on
 * uiHandler, so it repeats every second while it stays scheduled.
 */
package com.telsario.reader.yidong;

import com.telsario.reader.android.util.AppUtils;

class ClockRunnable implements Runnable {

    final YDReadOnlineActivity activity;

    ClockRunnable(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.activity.getWindow().getDecorView().postInvalidate();
        this.activity.titleView.setText(AppUtils.getCurrentTime());
        this.activity.uiHandler.postDelayed(this, 1000L);
    }
}
