/*
 * Sends taps on the four category shortcuts of the girl online page to ClassDetailActivity with a
 * fixed category id and title per view; the more-categories view finishes this activity and any
 * other view id does nothing.
 */
package com.telsario.reader.android.activity.online;

import android.view.View;

import com.telsario.reader.android.R;
import com.telsario.reader.android.activity.ClassDetailActivity;

class GirlCategoryClickListener implements android.view.View.OnClickListener
{

	final GirlOnlineActivity activity;

	GirlCategoryClickListener(GirlOnlineActivity activity){
		this.activity = activity;
	}

	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.dongfang_xuanhuan:
			ClassDetailActivity.start(activity.context, "55", "\u603B\u88C1\u8C6A\u95E8");
			break;
		case R.id.oblong_style:
			ClassDetailActivity.start(activity.context, "21", "\u7A7F\u8D8A\u5E7B\u60F3");
			break;
		case R.id.history_style:
			ClassDetailActivity.start(activity.context, "16", "\u6E05\u695A\u6821\u56ED");
			break;
		case R.id.category_style:
			ClassDetailActivity.start(activity.context, "20", "\u540C\u4EBA\u5176\u4ED6");
			break;
		case R.id.more_category:
			activity.finish();
			break;
		}
	}
}
