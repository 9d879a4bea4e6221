/*
 * Fills free_book_item rows from the BookInfo at each position; getItem and getView both go
 * through getItemAt. The description line shows the book's info field.
 */
package com.telsario.reader.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.telsario.reader.android.R;
import com.telsario.reader.android.data.BookInfo;
import com.telsario.reader.android.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/** The books of a free-reading offer: cover, title, author and description. */
public class FreeBookAdapter extends BaseAdapter {
	final Activity activity;
	List<BookInfo> items = new ArrayList<BookInfo>();
	LayoutInflater inflater;

	public FreeBookAdapter(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	/** A null list is ignored. */
	public void setItems(List<BookInfo> books) {
		if (books != null) {
			items = books;
			notifyDataSetChanged();
		}
	}

	public BookInfo getItemAt(int position) {
		// Throws for a position outside the list, as List.get does.
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when there is no row to reuse. A reused row is simply refilled, which
			// is why every field below is set each time.
			convertView = inflater.inflate(R.layout.free_book_item, parent, false);
		}
		// The cover URL passes through AppUtils.formatUrl, and default_bookcover is the
		// SmartImageView fallback image.
		BookInfo book = getItemAt(position);
		((TextView) convertView.findViewById(R.id.free_title)).setText(book.title);
		((TextView) convertView.findViewById(R.id.free_author)).setText(book.author);
		((TextView) convertView.findViewById(R.id.free_description)).setText(book.info);
		((SmartImageView) convertView.findViewById(R.id.free_cover)).setImageUrl(AppUtils.formatUrl(book.coverUrl),
				Integer.valueOf(R.drawable.default_bookcover));
		return convertView;
	}
}
