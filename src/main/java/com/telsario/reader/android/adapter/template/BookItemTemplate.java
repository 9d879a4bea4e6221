/*
 * Two static steps run in order: createView inflates book_list_item and tags it with a filled
 * BookItemHolder, and bindView writes one book into that holder. bindView uses all four views
 * without checks, so it needs a holder that createView filled.
 */
package com.telsario.reader.android.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.telsario.reader.android.R;
import com.telsario.reader.android.data.BookInfo;
import com.telsario.reader.android.util.AppUtils;

/** Builds and binds a plain book row: cover, title, author with category, and the book's intro. */
public class BookItemTemplate {

	public static View createView(Context context) {
		// A null parent means the layout root's own layout parameters are dropped.
		View view = LayoutInflater.from(context).inflate(R.layout.book_list_item, null);
		BookItemHolder holder = new BookItemHolder();
		holder.cover = (SmartImageView) view.findViewById(R.id.book_cover);
		holder.title = (TextView) view.findViewById(R.id.book_title);
		holder.author = (TextView) view.findViewById(R.id.book_author);
		holder.info = (TextView) view.findViewById(R.id.book_info);
		view.setTag(holder);
		return view;
	}

	public static void bindView(BookItemHolder holder, BookInfo book) {
		holder.cover.setImageUrl(AppUtils.formatUrl(book.coverUrl), Integer.valueOf(R.drawable.default_bookcover));
		holder.title.setText(book.title);
		// Author and category share one line, separated by two spaces. A null value shows as the
		// text null, e.g. author "A" with no category gives "A  null".
		holder.author.setText(book.author + "  " + book.category);
		holder.info.setText(book.info);
	}
}
