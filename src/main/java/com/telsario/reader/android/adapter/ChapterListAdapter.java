/*
 * Builds each chapter row as a 16sp TextView in code. Its colour comes from three inputs:
 * selectedIndex, the cache map, and the two colour resources set by setCacheAndColors. Every
 * setter redraws the list.
 */
package com.telsario.reader.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsario.reader.android.data.BookChapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A book's chapter list (BookChapter): the selected chapter in the highlight colour, chapters the
 * reader has cached in the text colour, the others in a paler one.
 */
public class ChapterListAdapter extends BaseAdapter {
	private final Context context;
	private List chapters = new ArrayList();
	/**
	 * -1 matches no position, so nothing is highlighted until setSelectedIndex is called.
	 */
	private int selectedIndex = -1;
	private HashMap cache;
	private int colorRes = 0;
	private int highlightColorRes = 0;

	public ChapterListAdapter(Context context) {
		this.context = context;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		notifyDataSetChanged();
	}

	public void setChapters(List chapters) {
		this.chapters = chapters != null ? chapters : new ArrayList();
		notifyDataSetChanged();
	}

	/** cache: the reader's chapters by index string; the colours are colour resources. */
	public void setCacheAndColors(HashMap cache, int colorRes, int highlightColorRes) {
		this.cache = cache;
		this.colorRes = colorRes;
		this.highlightColorRes = highlightColorRes;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return chapters.size();
	}

	@Override
	public Object getItem(int position) {
		return chapters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(context);
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad, pad, pad);
			row.setTextSize(16);
		}
		BookChapter chapter = (BookChapter) chapters.get(position);
		row.setText(chapter.getName());
		// The selected row takes the highlight colour only when highlightColorRes is set.
		// Otherwise it falls through and is coloured like the other rows.
		if (position == selectedIndex && highlightColorRes != 0) {
			row.setTextColor(context.getResources().getColor(highlightColorRes));
		} else if (colorRes != 0) {
			int color = context.getResources().getColor(colorRes);
			// The cache is keyed by the position as a string, for example "3" for the fourth
			// chapter. With no cache, every chapter counts as cached.
			boolean cached = cache == null || cache.containsKey(String.valueOf(position));
			// Uncached chapters keep the colour's red, green and blue at alpha 128, which is about
			// half opacity.
			row.setTextColor(cached ? color
					: Color.argb(128, Color.red(color), Color.green(color), Color.blue(color)));
		}
		return row;
	}
}
