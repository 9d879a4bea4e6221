/*
 * Plain holder created and filled by YDReadOnlineActivity. It keeps a reference to that activity
 * and has no behaviour of its own.
 */
package com.telsario.reader.yidong;

import com.telsario.cmread.model.CmChapterList;

/**
 * An entry of YDReadOnlineActivity's chapter cache: the chapter and its state (2 = its text is
 * written to the chapter file).
 */
class ChapterState {
    final YDReadOnlineActivity activity;
    CmChapterList.CmChapter chapter;
    int status;

    ChapterState(YDReadOnlineActivity activity) {
        this.activity = activity;
    }
}
