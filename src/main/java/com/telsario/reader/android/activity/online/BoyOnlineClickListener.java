/*
 * Maps taps on the category shortcuts of the boy online page to ClassDetailActivity, passing a
 * fixed category id and title for each of four views; the more-categories view closes this
 * activity instead, and any other id is ignored.
 */
package com.telsario.reader.android.activity.online;

import android.view.View;

import com.telsario.reader.android.R;
import com.telsario.reader.android.activity.ClassDetailActivity;

class BoyOnlineClickListener implements android.view.View.OnClickListener
{

	final BoyOnlineActivity activity;

	BoyOnlineClickListener(BoyOnlineActivity activity){
		this.activity = activity;
	}

	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.dongfang_xuanhuan: //东方玄幻
			ClassDetailActivity.start(activity.context, "19", "\u4E1C\u65B9\u7384\u5E7B");
			break;
		case R.id.oblong_style:
			ClassDetailActivity.start(activity.context, "8", "\u90FD\u5E02\u6B66\u4FA0");
			break;
		case R.id.history_style: //仙侠武侠
			ClassDetailActivity.start(activity.context, "9", "\u4ED9\u4FA0\u6B66\u4FA0");
			break;
		case R.id.category_style:
			ClassDetailActivity.start(activity.context, "11", "\u519B\u4E8B\u5386\u53F2");
			break;
		case R.id.more_category:
			activity.finish();
			break;
		}
	}
}
