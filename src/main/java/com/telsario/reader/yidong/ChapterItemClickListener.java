/*
 * Opens a tapped chapter on the chapter list screen: the chapter is looked up in that screen's
 * adapter by row position.
 */
package com.telsario.reader.yidong;

import android.view.View;
import android.widget.AdapterView;

import com.telsario.cmread.model.CmChapterList;

class ChapterItemClickListener implements AdapterView.OnItemClickListener
{
    final ChapterListActivity chapterListActivity;

    ChapterItemClickListener(ChapterListActivity chapterListActivity)
    {
        this.chapterListActivity = chapterListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        CmChapterList.CmChapter chapter = chapterListActivity.chapterAdapter.getChapter(position);
        // The lookup always runs, but taps are dropped while the screen's isLoading flag is set.
        if (!chapterListActivity.isLoading)
        {
            chapterListActivity.openChapter(chapter);
        }
    }
}
