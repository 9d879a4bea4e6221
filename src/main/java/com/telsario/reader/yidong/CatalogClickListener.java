/*
 * Turns the shared popup back to the chapter catalog by retitling it and swapping visibility, so
 * the chapter list shows and the bookmark list hides.
 */
package com.telsario.reader.yidong;

import android.view.View;

class CatalogClickListener implements View.OnClickListener {

    final YDReadOnlineActivity activity;

    CatalogClickListener(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 设置标题
        this.activity.popupTitleView.setText("目录");
        this.activity.chapterListView.setVisibility(View.VISIBLE);
        // The bookmark adapter keeps its data; only its view is hidden.
        this.activity.bookmarkListView.setVisibility(View.GONE);
    }
}
