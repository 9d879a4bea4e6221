/*
 * On a tap, posts the row to the handler as a message whose what is the row's viewType and whose
 * obj is the row itself, so one handler can tell the row types apart.
 */
package com.telsario.reader.android.adapter.template;

import android.os.Handler;
import android.view.View;

import com.telsario.reader.android.data.ListItemInfo;

/** A tap on a row's "more" or picture hands the row to the list's handler (what = its type). */
class RowMessageListener implements View.OnClickListener {

	final Handler handler;
	private final ListItemInfo item;

	RowMessageListener(Handler handler, ListItemInfo item) {
		this.handler = handler;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// A null handler makes the tap do nothing.
		if (handler != null) {
			handler.obtainMessage(item.viewType, item).sendToTarget();
		}
	}
}
