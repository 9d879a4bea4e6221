/*
 * Runs reader work that is posted as messages: message 1 refreshes the page factory's chapters
 * with arg1 as its argument, and other message codes are ignored.
 */
package com.telsario.reader.yidong;

import android.os.Handler;
import android.os.Message;

class ReaderHandler extends Handler {

    final YDReadOnlineActivity activity;

    ReaderHandler(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any exception from the refresh is caught and dropped, so one failing message does not
        // stop later ones from being handled.
        try {
            switch (msg.what) {
                // 刷新章节
                case 1:
                    activity.pageFactory.refreshChapters(msg.arg1);
                    break;
            }
        } catch (Exception e) {

        }
    }
}
