/*
 * Shows one row per BookItem on the record screen and binds each row to a click listener for its
 * book. Both the constructor and setData replace a null list with an empty one, so getCount
 * returns 0 instead of failing.
 */
package com.telsario.reader.android.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.BookItem;
import com.telsario.reader.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/** The rows of the cloud shelf and the reading records: book, author, chapter; a row opens its book. */
class RecordAdapter extends BaseAdapter {

	final MyRecordActivity activity;
	final Activity context;
	/**
	 * A raw list whose elements must be BookItem, because getView casts them without a check.
	 */
	List items;

	RecordAdapter(MyRecordActivity activity, Activity context, List items) {
		this.activity = activity;
		this.context = context;
		this.items = items != null ? items : new ArrayList();
	}

	public void setData(List items) {
		this.items = items != null ? items : new ArrayList();
		notifyDataSetChanged();
	}

	/** Where the reader stands in the record's book ("0" when the record does not say). */
	public String getReadPosition(BookItem item) {
		return StringUtils.hasText(item.getReadPosition()) ? item.getReadPosition() : "0";
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates with the context given to the constructor, not with the activity field.
			convertView = context.getLayoutInflater().inflate(R.layout.item_record, parent, false);
		}
		BookItem item = (BookItem) items.get(position);
		((TextView) convertView.findViewById(R.id.record_book_name)).setText(item.getBookName());
		((TextView) convertView.findViewById(R.id.record_author)).setText(item.getAuthor());
		((TextView) convertView.findViewById(R.id.record_chapter))
				.setText(StringUtils.hasText(item.getChapterName()) ? item.getChapterName() : "");
		// A new listener is set on every bind, so a reused row opens the book of its current item.
		convertView.setOnClickListener(new RecordItemClickListener(activity, item));
		return convertView;
	}
}
