/*
 * Receives the first page of the chapter catalog, requested by ReadMenuListener when no catalog is
 * loaded yet, and opens the catalog once it arrives. A good answer replaces the activity's chapter
 * list with this page, marks it as page 1 and makes sure it holds a non-null chapter list. Success
 * and failure both hide the progress indicator.
 */
package com.telsario.reader.yidong;

import com.telsario.cmread.CmbookPaySDK;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONObject;

class InitialChapterLoadListener implements CmbookPaySDK.CmbookChapterListener {

    final ReadMenuListener menuCallback;

    InitialChapterLoadListener(ReadMenuListener menuCallback) {
        this.menuCallback = menuCallback;
    }

    @Override
    public void onFailure(int errorCode, JSONObject extMsg) {
        AppUtils.hideProgress(this.menuCallback.activity.activity);
    }

    @Override
    public void onSuccess(int result, JSONObject extMsg) {
        AppUtils.hideProgress(this.menuCallback.activity.activity);
        if (extMsg != null) {
            // The list is replaced rather than appended to, since this is the first page; later
            // pages are appended by ChapterPageLoadListener.
            this.menuCallback.activity.chapterList = CmChapterList.getInstance(extMsg);
            // An answer that holds no chapter list opens nothing, as a failed request does.
            if (this.menuCallback.activity.chapterList == null) {
                return;
            }
            // Page 1 is stored so that the scroll loader asks for page 2 next.
            this.menuCallback.activity.chapterList.setPage(1L);
            // An empty list is created when the answer carries none, so the catalog and later
            // appends have a list to work on.
            if (this.menuCallback.activity.chapterList.getChapterList() == null) {
                this.menuCallback.activity.chapterList.setChapterList(new ArrayList<CmChapterList.CmChapter>());
            }

            this.menuCallback.activity.showCatalog(this.menuCallback.activity.activity);
        }
    }
}
