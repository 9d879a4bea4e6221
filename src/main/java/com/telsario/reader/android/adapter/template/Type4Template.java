/*
 * Shows at most the first three books side by side, each as a cover over its title, with no author
 * and no number. Fewer books split the width evenly among themselves.
 */
package com.telsario.reader.android.adapter.template;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.telsario.reader.android.data.ListItemInfo;

/** Type 4 row: a title over up to three covers side by side. */
public class Type4Template {

	public static View createView(Activity activity) {
		return RowSupport.create(activity, new Type4Holder());
	}

	public static void bindView(Type4Holder holder, ListItemInfo item, Activity activity, Handler handler) {
		RowSupport.title(holder, item.title);
		holder.image.setVisibility(View.GONE);
		RowSupport.books(holder, activity, item.books, 3, true, false, false, true);
	}
}
