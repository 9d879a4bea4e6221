/*
 * The row is a picture loaded from the row's formatted imageUrl, with default_banner as the
 * fallback. A tap on the picture posts the row to the handler, and the book area stays hidden.
 */
package com.telsario.reader.android.adapter.template;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.ListItemInfo;
import com.telsario.reader.android.util.AppUtils;

/** Type 7 row: a picture that hands the row to the list's handler. */
public class Type7Template {

	public static View createView(Activity activity) {
		return RowSupport.create(activity, new Type7Holder());
	}

	public static void bindView(Type7Holder holder, ListItemInfo item, Activity activity, Handler handler) {
		RowSupport.title(holder, item.title);
		// The picture is made visible here on purpose, since every other template hides it in the
		// shared layout.
		holder.image.setVisibility(View.VISIBLE);
		holder.image.setImageUrl(AppUtils.formatUrl(item.imageUrl), Integer.valueOf(R.drawable.default_banner));
		holder.image.setOnClickListener(new RowMessageListener(handler, item));
		holder.books.setVisibility(View.GONE);
	}
}
