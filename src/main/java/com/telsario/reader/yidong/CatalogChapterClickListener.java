/*
 * Handles taps in the reader's catalog list. It reads the tapped item from the list's adapter,
 * then either opens a chapter through the activity or shows any other item's text in a dialog.
 */
package com.telsario.reader.yidong;

import android.view.View;
import android.widget.AdapterView;

import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.AppUtils;

class CatalogChapterClickListener implements AdapterView.OnItemClickListener {

    final YDReadOnlineActivity activity;

    CatalogChapterClickListener(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Rows that are not chapters are shown as text in a dialog instead of being opened. The
        // footer row has no item and does nothing.
        Object obj = this.activity.chapterListView.getAdapter().getItem(pos);
        if (obj instanceof CmChapterList.CmChapter) {
            // Without a network the tap is ignored and the popup stays open.
            if (AppUtils.isNetworkAvailable(this.activity.activity)) {
                // 打开所选章节
                CmChapterList.CmChapter item = (CmChapterList.CmChapter) obj;
                System.out.println("obj:" + obj);
                // The read position is reset so the chosen chapter opens at its start.
                this.activity.pageFactory.setReadPosition(0);
                // The chapter is requested before the popup is dismissed; both steps run only when
                // the network check passes.
                this.activity.readChapterContent(item);
                this.activity.catalogPopup.dismiss();
            }
        } else if (obj != null) {
            activity.dialogUtil.show(obj.toString());
        }
    }
}
