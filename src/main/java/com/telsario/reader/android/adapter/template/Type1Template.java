/*
 * createView builds the shared row with a Type1Holder. bindView shows only the title and hides the
 * picture and book area, which a recycled row may still show.
 */
package com.telsario.reader.android.adapter.template;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.telsario.reader.android.data.ListItemInfo;

/** Type 1 row: a section title. */
public class Type1Template {

	public static View createView(Activity activity) {
		return RowSupport.create(activity, new Type1Holder());
	}

	public static void bindView(Type1Holder holder, ListItemInfo item, Activity activity, Handler handler) {
		RowSupport.title(holder, item.title);
		holder.image.setVisibility(View.GONE);
		holder.books.setVisibility(View.GONE);
	}
}
