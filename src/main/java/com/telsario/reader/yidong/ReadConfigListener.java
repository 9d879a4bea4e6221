package com.telsario.reader.yidong;

import com.telsario.reader.android.data.BookDetail;
import com.telsario.reader.android.net.callback.BookConfigCallback;

class ReadConfigListener implements BookConfigCallback {

    final YDReadOnlineActivity activity;

    ReadConfigListener(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BookDetail params, boolean flag) {
        if (params != null) {

            // Update info is taken only when flag is false. A null result or a true flag leaves
            // the fields unchanged.
            if (!flag) {
                this.activity.updateTime = params.updateTime;
                this.activity.lastChapterName = params.lastChapterName;
                this.activity.lastChapterCode = params.lastChapterCode;
            }
        }
    }
}
