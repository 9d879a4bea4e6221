/*
 * Builds the shared row and lists every book in it as a vertical, unnumbered line of title and
 * author, without covers. The picture stays hidden.
 */
package com.telsario.reader.android.adapter.template;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.telsario.reader.android.data.ListItemInfo;

/** Type 2 row: a title over one line per book, with its author. */
public class Type2Template {

	public static View createView(Activity activity) {
		return RowSupport.create(activity, new Type2Holder());
	}

	public static void bindView(Type2Holder holder, ListItemInfo item, Activity activity, Handler handler) {
		RowSupport.title(holder, item.title);
		holder.image.setVisibility(View.GONE);
		// Passing the list size as max means no book is cut off.
		RowSupport.books(holder, activity, item.books, item.books.size(), false, false, true, false);
	}
}
