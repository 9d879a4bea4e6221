/*
 * Steps the TypeN templates share. create inflates the row once per view, and title and books run
 * again on every bind. books rebuilds its entries from scratch each time, so nothing from a
 * recycled row's previous list survives.
 */
package com.telsario.reader.android.adapter.template;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.telsario.reader.android.R;
import com.telsario.reader.android.data.BookInfo;
import com.telsario.reader.android.util.AppUtils;

import java.util.List;

/** What the row templates share: the row layout multi_type_item and its book entries. */
class RowSupport {

	/** Inflates a row, fills the holder with its views and keeps the holder as the row's tag. */
	static View create(Activity activity, RowHolder holder) {
		View view = LayoutInflater.from(activity).inflate(R.layout.multi_type_item, null);
		holder.title = (TextView) view.findViewById(R.id.multi_title);
		holder.image = (SmartImageView) view.findViewById(R.id.multi_image);
		holder.books = (LinearLayout) view.findViewById(R.id.multi_books);
		view.setTag(holder);
		return view;
	}

	/** Shows the text as the row's title; an empty text hides it. */
	static void title(RowHolder holder, String text) {
		holder.title.setText(text);
		// The text's length is read directly, so a null text throws here. Callers pass "" to hide
		// the title, as Type9Template does.
		holder.title.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Lists up to max books in the book area (side by side when horizontal), each as its title
	 * (numbered from 1 when numbered, with the author when withAuthor, above its cover when
	 * withCover); a tap opens the book.
	 */
	static void books(RowHolder holder, Activity activity, List books, int max, boolean horizontal,
			boolean numbered, boolean withAuthor, boolean withCover) {
		// Old entries are removed first because the same row may have shown another list before it
		// was recycled.
		holder.books.removeAllViews();
		holder.books.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		// Stops at whichever limit comes first: max 3 with 5 books shows 3, max 3 with 2 books
		// shows 2, and a max of 0 or less shows none.
		for (int i = 0; i < books.size() && i < max; i++) {
			BookInfo book = (BookInfo) books.get(i);
			LinearLayout entry = new LinearLayout(activity);
			entry.setOrientation(LinearLayout.VERTICAL);
			// Padding values are pixels, not density-independent units.
			entry.setPadding(8, 8, 8, 8);
			if (withCover) {
				SmartImageView cover = new SmartImageView(activity);
				cover.setImageUrl(AppUtils.formatUrl(book.coverUrl), Integer.valueOf(R.drawable.default_bookcover));
				// The cover is fixed at 120 by 160 pixels.
				entry.addView(cover, new LinearLayout.LayoutParams(120, 160));
			}
			TextView text = new TextView(activity);
			// With numbered and withAuthor set, the third book reads "3. " + title + "  " +
			// author.
			text.setText((numbered ? (i + 1) + ". " : "") + book.title + (withAuthor ? "  " + book.author : ""));
			entry.addView(text);
			// Each entry gets its own listener holding its own book, so a tap opens that entry's
			// book.
			entry.setOnClickListener(new BookOpenListener(activity, book));
			// Horizontal entries get width 0 and weight 1, so they split the width evenly: two
			// entries take half each, and a single one takes all of it.
			holder.books.addView(entry, horizontal
					? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
					: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// The book area is hidden when no entry was added, e.g. for an empty list or a max of 0.
		holder.books.setVisibility(holder.books.getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}
}
