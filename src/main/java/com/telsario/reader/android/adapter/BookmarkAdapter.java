/*
 * Builds each row in code as a vertical LinearLayout holding a chapter-name TextView and an
 * excerpt TextView. Each row is filled from the BookDigest at its position. setBookmarks swaps the
 * list and the colour, then redraws.
 */
package com.telsario.reader.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsario.reader.android.data.BookDigest;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmark list of a reader's chapter drawer: each row shows the chapter name and the page's
 * excerpt in the text colour given with the list.
 */
public class BookmarkAdapter extends BaseAdapter {
	private final Context context;
	private List bookmarks = new ArrayList();
	private int colorRes = 0;

	public BookmarkAdapter(Context context) {
		this.context = context;
	}

	/** Shows these bookmarks (BookDigest) with text in the colour resource colorRes. */
	public void setBookmarks(List bookmarks, int colorRes) {
		// A null list becomes an empty one, so getCount always has a list to size.
		this.bookmarks = bookmarks != null ? bookmarks : new ArrayList();
		this.colorRes = colorRes;
		notifyDataSetChanged();
	}

	public BookDigest getBookmark(int position) {
		return (BookDigest) bookmarks.get(position);
	}

	@Override
	public int getCount() {
		return bookmarks.size();
	}

	@Override
	public Object getItem(int position) {
		return bookmarks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is cast straight back. This holds because every row this adapter hands
		// out is such a layout, with the name at child 0 and the excerpt at child 1.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			// This is 10 density-independent pixels: at density 2.0 it gives 20 px on each side.
			int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad, pad, pad);
			row.addView(new TextView(context));
			row.addView(new TextView(context));
		}
		BookDigest bookmark = getBookmark(position);
		TextView name = (TextView) row.getChildAt(0);
		TextView content = (TextView) row.getChildAt(1);
		name.setText(bookmark.chapterName);
		content.setText(bookmark.content);
		// With colorRes 0, the text keeps whatever colour the TextView already had.
		if (colorRes != 0) {
			int color = context.getResources().getColor(colorRes);
			name.setTextColor(color);
			content.setTextColor(color);
		}
		return row;
	}
}
