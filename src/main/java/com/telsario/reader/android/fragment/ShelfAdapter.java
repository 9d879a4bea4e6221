/*
 * Turns the fragment's mixed entries list of folders and books into shelf rows. Every call reads
 * BooksFragment.entries directly and keeps no copy, so a change to that list has to be followed by
 * a data-set notification before the list view next asks. getView picks one of two bindings by the
 * entry's runtime type.
 */
package com.telsario.reader.android.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.telsario.reader.android.R;
import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.data.FolderItem;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.util.AppUtils;

/** The shelf rows: a folder with its book count, or a book with its author and last chapter. */
class ShelfAdapter extends BaseAdapter {
	final BooksFragment fragment;

	ShelfAdapter(BooksFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.entries.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a row slot, not a particular folder or
		// book.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; both branches below set the cover, title and info, so
		// nothing from the row's previous item stays visible.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shelf_item, parent, false);
		}
		SmartImageView cover = (SmartImageView) convertView.findViewById(R.id.shelf_item_cover);
		TextView title = (TextView) convertView.findViewById(R.id.shelf_item_title);
		TextView info = (TextView) convertView.findViewById(R.id.shelf_item_info);
		Object item = getItem(position);
		if (item instanceof FolderItem) {
			FolderItem folder = (FolderItem) item;
			// The count is read from the bookmark database each time a folder row is drawn; a
			// folder that holds 3 books shows "3本书".
			int count = BookmarkManager.getInstance()
					.getFolderBooks(String.valueOf(folder.getId()), BooksFragment.userId()).size();
			cover.setImageResource(R.drawable.icon_shelf_folder);
			title.setText(folder.getName());
			info.setText(count + "本书");
		} else {
			Book book = (Book) item;
			// coverUrl is used when it is non-empty and cover otherwise; default_bookcover is
			// passed as the fallback image.
			String url = !TextUtils.isEmpty(book.coverUrl) ? book.coverUrl : book.cover;
			cover.setImageUrl(AppUtils.formatUrl(url), Integer.valueOf(R.drawable.default_bookcover));
			title.setText(!TextUtils.isEmpty(book.bookName) ? book.bookName : book.title);
			String author = book.author != null ? book.author : "";
			// With no chapter name only the author (or empty text) shows; otherwise the chapter
			// follows after two spaces, so author "A" and chapter "B" give "A  读到：B".
			info.setText(TextUtils.isEmpty(book.chapterName) ? author : author + "  读到：" + book.chapterName);
		}
		return convertView;
	}
}
