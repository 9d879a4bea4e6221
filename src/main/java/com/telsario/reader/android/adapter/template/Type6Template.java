/*
 * Shows only the first book of the row, with its cover above its title and author. An empty list
 * hides the book area, and any later books are ignored.
 */
package com.telsario.reader.android.adapter.template;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.telsario.reader.android.data.ListItemInfo;

/** Type 6 row: one book in full: its cover, title and author. */
public class Type6Template {

	public static View createView(Activity activity) {
		return RowSupport.create(activity, new Type6Holder());
	}

	public static void bindView(Type6Holder holder, ListItemInfo item, Activity activity, Handler handler) {
		RowSupport.title(holder, item.title);
		holder.image.setVisibility(View.GONE);
		RowSupport.books(holder, activity, item.books, 1, false, false, true, true);
	}
}
