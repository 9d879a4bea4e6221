/*
 * Wraps a list of chapters, never null, which setChapters replaces whole. Each row shows the
 * chapter name in one of the two colour resources set through setColors. The current chapter is
 * read from the context only when that context is a YDReadOnlineActivity, so rows built for any
 * other screen always take the plain colour.
 */
package com.telsario.reader.yidong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsario.cmread.model.CmChapterList;
import com.telsario.reader.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the China Mobile chapter lists (the reader's catalog and ChapterListActivity): one chapter
 * name per row. In the reader the chapter being read is shown in the highlight colour.
 */
class ChapterAdapter extends BaseAdapter {
    private final Context context;
    private List<CmChapterList.CmChapter> chapters;
    private int highlightColorRes;
    private int textColorRes;

    ChapterAdapter(Context context, List<CmChapterList.CmChapter> chapters) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getView never meet null.
        this.chapters = chapters != null ? chapters : new ArrayList<CmChapterList.CmChapter>();
    }

    /** Colour resources of the current chapter's row and of the other rows. */
    void setColors(int highlightColorRes, int textColorRes) {
        this.highlightColorRes = highlightColorRes;
        this.textColorRes = textColorRes;
        notifyDataSetChanged();
    }

    void setChapters(List<CmChapterList.CmChapter> chapters) {
        this.chapters = chapters != null ? chapters : new ArrayList<CmChapterList.CmChapter>();
        notifyDataSetChanged();
    }

    CmChapterList.CmChapter getChapter(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < chapters.size() ? chapters.get(position) : null;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public CmChapterList.CmChapter getItem(int position) {
        return getChapter(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cm_chapter, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_cm_chapter_name);
        CmChapterList.CmChapter chapter = chapters.get(position);
        name.setText(chapter.getChapterName());
        int colorRes = isCurrent(chapter) ? highlightColorRes : textColorRes;
        // A colour resource of 0 means none was set through setColors, and setTextColor is
        // skipped.
        if (colorRes != 0) {
            name.setTextColor(context.getResources().getColor(colorRes));
        }
        return convertView;
    }

    private boolean isCurrent(CmChapterList.CmChapter chapter) {
        if (!(context instanceof YDReadOnlineActivity)) {
            return false;
        }
        CmChapterList.CmChapter current = ((YDReadOnlineActivity) context).currentChapter;
        // Chapters match by sort number, not by object, so a chapter from another fetch of the
        // catalog still counts as current.
        return current != null && current.getChapterSort() == chapter.getChapterSort();
    }
}
