package com.telsario.reader.yidong;

import com.telsario.reader.android.data.BookDetail;
import com.telsario.reader.android.net.callback.BookConfigCallback;

class ReadConfigListener implements BookConfigCallback {

    final YDReadOnlineActivity activity;

    ReadConfigListener(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BookDetail book, boolean error) {
        if (book != null) {

            // Update info is taken only when error is false. A null result or a true error leaves
            // the fields unchanged.
            if (!error) {
                this.activity.updateTime = book.updateTime;
                this.activity.lastChapterName = book.lastChapterName;
                this.activity.lastChapterCode = book.lastChapterCode;
            }
        }
    }
}
