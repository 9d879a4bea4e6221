/*
 * Shows at most the first two books side by side, each titled with its author and without cover or
 * number. A single book takes the whole width.
 */
package com.telsario.reader.android.adapter.template;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.telsario.reader.android.data.ListItemInfo;

/** Type 8 row: a title over two books side by side. */
public class Type8Template {

	public static View createView(Activity activity) {
		return RowSupport.create(activity, new Type8Holder());
	}

	public static void bindView(Type8Holder holder, ListItemInfo item, Activity activity, Handler handler) {
		RowSupport.title(holder, item.title);
		holder.image.setVisibility(View.GONE);
		RowSupport.books(holder, activity, item.books, 2, true, false, true, false);
	}
}
