/*
 * Binds either kind of book to the guess_book_item row, whichever class each item is, and routes
 * row taps to the DataSource given at construction. The source gets the adapter through attach and
 * then fills it with either setItems; the tag form also tells the OnTagSelectedListener.
 * setEditMode swaps the checked-id list and redraws, so the check boxes follow it.
 */
package com.telsario.reader.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.telsario.reader.android.R;
import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.data.BookInfo;
import com.telsario.reader.android.data.TClassTag;
import com.telsario.reader.android.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of books fed by a data source: list type 1 shows a folder's shelf books (data.Book, with a
 * check box in edit mode), list type 3 the guess-you-like books of a category tag (data.BookInfo).
 * A tap on a row goes to the source.
 */
public class BookListAdapter extends BaseAdapter {

	/** Where the rows come from: it keeps the adapter and hands it rows with setItems. */
	public interface DataSource {
		void attach(BookListAdapter adapter);

		/** A row was tapped. */
		void onItemClick(BookListAdapter adapter, int position);
	}

	/** Told when the list shows the books of a tag. */
	public interface OnTagSelectedListener {
		void onTagSelected(TClassTag tag);
	}

	public final Activity activity;
	final DataSource source;
	LayoutInflater inflater;
	List items = new ArrayList();
	/**
	 * listType starts at 1 and changes only through setListType; getView does not read it.
	 */
	int listType = 1;
	boolean editMode = false;
	/**
	 * Book ids whose rows show as checked in edit mode. They are compared with equals through
	 * contains.
	 */
	List checkedIds = new ArrayList();
	OnTagSelectedListener tagListener;

	public BookListAdapter(Activity activity, DataSource source) {
		this.activity = activity;
		this.source = source;
		inflater = LayoutInflater.from(activity);
		// attach is called last, once inflater and the other fields are set, so the source may use
		// the adapter right away.
		source.attach(this);
	}

	public void setListType(int listType) {
		this.listType = listType;
	}

	public int getListType() {
		return listType;
	}

	public void setOnTagSelectedListener(OnTagSelectedListener listener) {
		tagListener = listener;
	}

	/** Shows the given list (kept by reference); a null list is ignored. */
	public void setItems(List books) {
		if (books != null) {
			items = books;
			notifyDataSetChanged();
		}
	}

	/** Shows the books of a tag and tells the tag listener. */
	public void setItems(List books, TClassTag tag) {
		setItems(books);
		// A null list changes nothing and the listener is not told either, so the listener hears
		// only of tags whose books arrived.
		if (books != null && tagListener != null) {
			tagListener.onTagSelected(tag);
		}
	}

	/** Edit mode shows a check box on each row, checked for the book ids in checkedIds. */
	public void setEditMode(boolean editMode, List checkedIds) {
		this.editMode = editMode;
		// A null id list becomes an empty one, so getView's contains call never meets null.
		this.checkedIds = checkedIds == null ? new ArrayList() : checkedIds;
		notifyDataSetChanged();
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
			convertView = inflater.inflate(R.layout.guess_book_item, parent, false);
		}
		Object item = getItem(position);
		String bookId;
		String title;
		String author;
		String info;
		String cover;
		// Each item is read by its class. A Book gives its description as the info line; anything
		// else is cast to BookInfo and gives its category.
		if (item instanceof Book) {
			Book book = (Book) item;
			bookId = book.bookId;
			title = book.bookName;
			author = book.author;
			info = book.description;
			cover = book.coverUrl;
		} else {
			BookInfo book = (BookInfo) item;
			bookId = book.bookId;
			title = book.title;
			author = book.author;
			info = book.category;
			cover = book.coverUrl;
		}
		((TextView) convertView.findViewById(R.id.book_item_title)).setText(title);
		((TextView) convertView.findViewById(R.id.book_item_author)).setText(author);
		((TextView) convertView.findViewById(R.id.book_item_info)).setText(info);
		((SmartImageView) convertView.findViewById(R.id.book_item_cover)).setImageUrl(AppUtils.formatUrl(cover),
				Integer.valueOf(R.drawable.default_bookcover));
		CheckBox check = (CheckBox) convertView.findViewById(R.id.book_item_check);
		// Visibility and checked state are set on every bind, because a recycled row still carries
		// the state of the row it last showed.
		check.setVisibility(editMode ? View.VISIBLE : View.GONE);
		check.setChecked(editMode && checkedIds.contains(bookId));
		// A new listener is made on each bind, because a recycled row may now stand for another
		// position.
		convertView.setOnClickListener(new BookRowClickListener(this, position));
		return convertView;
	}
}
