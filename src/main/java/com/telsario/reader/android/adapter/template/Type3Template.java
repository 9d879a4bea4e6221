/*
 * The row's title line becomes the tap target, and its listener posts the row to the handler. The
 * picture and book area stay hidden.
 */
package com.telsario.reader.android.adapter.template;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.telsario.reader.android.data.ListItemInfo;

/** Type 3 row: a "more" row that hands itself to the list's handler. */
public class Type3Template {

	public static View createView(Activity activity, ListItemInfo item, Handler handler) {
		return RowSupport.create(activity, new Type3Holder());
	}

	public static void bindView(Type3Holder holder, ListItemInfo item, Handler handler) {
		// An empty title gives just "更多>>"; a title "X" gives "X  更多>>".
		RowSupport.title(holder, item.title.length() > 0 ? item.title + "  更多>>" : "更多>>");
		holder.image.setVisibility(View.GONE);
		holder.books.setVisibility(View.GONE);
		// A new listener on every bind replaces the one a recycled row held, so a tap reports the
		// row now shown.
		holder.title.setOnClickListener(new RowMessageListener(handler, item));
	}
}
