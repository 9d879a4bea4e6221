/*
 * Takes the bookmark at the tapped row and sets the page factory to its saved offset. It then
 * hands a chapter built from the bookmark to readChapterContent and closes the catalog popup.
 */
package com.telsario.reader.yidong;

import android.view.View;
import android.widget.AdapterView;

import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.data.BookDigest;

/**
 * Opens the chapter of the tapped bookmark at its saved offset.
 */
class BookmarkItemClickListener implements AdapterView.OnItemClickListener {

    final YDReadOnlineActivity activity;

    BookmarkItemClickListener(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        BookDigest bookmark = this.activity.bookmarkAdapter.getBookmark(pos);
        // 跳转到书签位置
        this.activity.pageFactory.setPageIndex(0);
        // The page is stored as text. A non-numeric value throws NumberFormatException here.
        this.activity.pageFactory.setReadPosition(Integer.parseInt(bookmark.position));

        // The chapter passed on holds only the id and name taken from the bookmark.
        CmChapterList.CmChapter item = new CmChapterList.CmChapter();
        item.setCid(bookmark.chapterId);
        item.setChapterName(bookmark.chapterName);
        this.activity.readChapterContent(item);
        // The popup closes only after the chapter request is made. If parsing the position threw,
        // the popup stays open.
        this.activity.catalogPopup.dismiss();
    }
}
