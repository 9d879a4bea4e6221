/*
 * Fills the shelf list with the user's folders followed by the books in folder "0". Both are read
 * through BookmarkManager each time the fragment resumes, and the empty text shows when there are
 * none. The tap and long-press listeners get this fragment and read entries. openBook picks the
 * reader from the book's source and from whether BookManager reports its files as downloaded.
 */
package com.telsario.reader.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.activity.NovelReadOffActivity;
import com.telsario.reader.android.activity.NovelReadOnlineActivity;
import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.db.BookManager;
import com.telsario.reader.yidong.YDReadOnlineActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's bookshelf: the user's folders, then the books on the top shelf, last saved
 * first. A tap opens a folder (FolderBookActivity) or a book; a long press moves a book into a
 * folder. Shown anew each time the tab comes back.
 */
public class BooksFragment extends Fragment {

	/** FolderItem and Book entries, in list order. */
	final List entries = new ArrayList();
	/**
	 * Created in onCreateView. reload runs from onResume, after the view exists, because it uses
	 * adapter and emptyView.
	 */
	ShelfAdapter adapter;
	private TextView emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_books, container, false);
		ListView listView = (ListView) view.findViewById(R.id.shelf_list);
		emptyView = (TextView) view.findViewById(R.id.shelf_empty);
		adapter = new ShelfAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ShelfItemClickListener(this));
		listView.setOnItemLongClickListener(new ShelfItemLongClickListener(this));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		reload();
	}

	static String userId() {
		// Read fresh on every call, so a change of user shows on the next reload.
		return ReaderApplication.getUserAccount().getUserId();
	}

	/** Reads the user's folders and top-shelf books from the database. */
	void reload() {
		// entries is final, so it is cleared and refilled in place.
		entries.clear();
		entries.addAll(BookmarkManager.getInstance().getFolders(userId()));
		entries.addAll(BookmarkManager.getInstance().getFolderBooks("0", userId()));
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** The id the shelf keeps a book under: its China Mobile content id if it has one, else its bookId. */
	public static String shelfId(Book book) {
		// For example, a book with an empty cmBookId, contentId "c1" and bookId "b1" is kept as
		// "c1".
		if (!TextUtils.isEmpty(book.cmBookId)) {
			return book.cmBookId;
		}
		return !TextUtils.isEmpty(book.contentId) ? book.contentId : book.bookId;
	}

	/**
	 * Opens a shelf book in its reader: a China Mobile book in YDReadOnlineActivity, a downloaded
	 * book in NovelReadOffActivity, any other in NovelReadOnlineActivity (which takes the reading
	 * position from its record).
	 */
	public static void openBook(Activity activity, Book book) {
		// Either field equal to "cmcc" picks this reader. Its id follows shelfId's order without
		// the bookId fallback, and the book's chapterId is passed on.
		if ("cmcc".equals(book.source) || "cmcc".equals(book.provider)) {
			String contentId = !TextUtils.isEmpty(book.cmBookId) ? book.cmBookId : book.contentId;
			YDReadOnlineActivity.launchWithIds(activity, "", contentId, book.chapterId, "HomeActivity");
		} else if (BookManager.getInstance().isBookDownloaded(book.bookId, userId())) {
			NovelReadOffActivity.launch(activity, book.bookId, "HomeActivity");
		} else {
			NovelReadOnlineActivity.start(activity, -1, book.bookId, "HomeActivity");
		}
	}
}
