/*
 * Pages through a list from the server. onCreate reads the id and title extras, sets up the list
 * with a footer and calls loadNextPage, and the scroll listener calls loadNextPage again whenever
 * the end comes into view. The loading and hasMore flags keep it to one request at a time and stop
 * requests after a short page. onPageLoaded, reached through BookListLoadCallback, clears loading,
 * appends the page to books and hands the whole list to the adapter. Subclasses supply only the
 * path and a default title.
 */
package com.telsario.reader.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.adapter.SimpleListAdapter;
import com.telsario.reader.android.net.request.BookListRequest;
import com.telsario.reader.android.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A book list of the server loaded page by page (20 a page) as it is scrolled to its end: the
 * books of a category, a topic or a monthly package, by the extras "id" and "title". A row opens
 * its book.
 */
public abstract class BookListActivity extends BaseActivity {

	static final int PAGE_SIZE = 20;

	String listId;
	SimpleListAdapter adapter;
	ListView listView;
	View footerView;
	View emptyView;
	List books = new ArrayList();
	int pages;
	boolean hasMore = true;
	boolean loading;

	/** The server path of the list, e.g. UrlConstants.CATEGORY_BOOKS_URL. */
	abstract String listPath();

	/** The title when the caller gives none. */
	abstract String defaultTitle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_list, true, false);
		listId = getIntent().getStringExtra("id");
		String title = getIntent().getStringExtra("title");
		tvTitle.setText(title != null && title.length() > 0 ? title : defaultTitle());
		emptyView = findViewById(R.id.book_list_empty);
		listView = (ListView) findViewById(R.id.book_list);
		footerView = getLayoutInflater().inflate(R.layout.list_footer, listView, false);
		// The footer is added as not selectable, so a tap on it is not treated as a row tap.
		listView.addFooterView(footerView, null, false);
		adapter = new SimpleListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BookListItemClickListener(this));
		listView.setOnScrollListener(new BookListScrollListener(this));
		loadNextPage();
	}

	void loadNextPage() {
		if (loading || !hasMore) {
			return;
		}
		loading = true;
		footerView.setVisibility(View.VISIBLE);
		// Page numbers start at 1: while pages is 0, the first request asks for page 1.
		new BookListRequest().request(listPath(), listId, pages + 1, PAGE_SIZE, new BookListLoadCallback(this));
	}

	/** A page arrived (null: the load failed). */
	void onPageLoaded(List page) {
		loading = false;
		footerView.setVisibility(View.GONE);
		// On failure pages and hasMore stay unchanged, so the next scroll to the end asks for the
		// same page again.
		if (page == null) {
			AppUtils.showToast(this, "加载失败");
			return;
		}
		pages++;
		// A page shorter than 20 ends the list: 20 items keep hasMore true, while 7 set it false.
		// A list of exactly 40 costs one extra request that returns an empty page.
		hasMore = page.size() >= PAGE_SIZE;
		books.addAll(page);
		adapter.setItems(books);
		emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
