/*
 * A divider row: bindView passes "" so the title is hidden, and it hides the picture and book
 * area. Only the bare multi_type_item row is left, and the item's fields are not read.
 */
package com.telsario.reader.android.adapter.template;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.telsario.reader.android.data.ListItemInfo;

/** Type 9 row: a divider between sections. */
public class Type9Template {

	public static View createView(Activity activity) {
		return RowSupport.create(activity, new Type9Holder());
	}

	public static void bindView(Type9Holder holder, ListItemInfo item, Activity activity, Handler handler) {
		RowSupport.title(holder, "");
		holder.image.setVisibility(View.GONE);
		holder.books.setVisibility(View.GONE);
	}
}
