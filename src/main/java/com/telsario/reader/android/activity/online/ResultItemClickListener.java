/*
 * Opens the book behind a tapped row of the result list, at most once per activity through the
 * clicked flag, and logs the tap.
 */
package com.telsario.reader.android.activity.online;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.telsario.reader.android.data.BookInfo;
import com.telsario.reader.android.net.api.StatisticsManager;
import com.telsario.reader.android.util.AppUtils;

class ResultItemClickListener implements AdapterView.OnItemClickListener
{

	final ResultListActivity	activity;

	ResultItemClickListener(ResultListActivity activity){
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		if (AppUtils.checkNetwork(activity.context))
		{
			// Positions are shifted down by one before the lookup, e.g. tapping position 3 reads
			// item 2; the same shifted value goes into both events.
			BookInfo book = activity.adapter.getItemAt(position - 1);
			// guard against opening a book twice from repeated taps
			if (book != null&&!activity.clicked)
			{
				activity.clicked = true;
				AppUtils.trackEvent("24", (position - 1) + "");
                AppUtils.showProgress(activity.context);
                AppUtils.openBook(activity.context, book);
				// The ranking statistics event is skipped for books whose source is "cmcc"; its
				// label is the TITLE extra of the activity's intent.
				if (!TextUtils.equals("cmcc", book.source))
					StatisticsManager.getInstance().recordEvent("2", "\u4e66\u57ce", "ranktop", activity.getIntent().getStringExtra("TITLE"), "0", position - 1, "novel", book.bookId, activity.context);
			}
		}
	}
}
