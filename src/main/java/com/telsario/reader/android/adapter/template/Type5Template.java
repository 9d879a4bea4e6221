/*
 * Lists every book in the row vertically as numbered titles without author or cover, so the first
 * line reads "1. " followed by its title.
 */
package com.telsario.reader.android.adapter.template;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.telsario.reader.android.data.ListItemInfo;

/** Type 5 row: a title over a numbered ranking. */
public class Type5Template {

	public static View createView(Activity activity) {
		return RowSupport.create(activity, new Type5Holder());
	}

	public static void bindView(Type5Holder holder, ListItemInfo item, Activity activity, Handler handler) {
		RowSupport.title(holder, item.title);
		holder.image.setVisibility(View.GONE);
		RowSupport.books(holder, activity, item.books, item.books.size(), false, true, false, false);
	}
}
