/*
 * Routes a tap on an ad view of the boy online page: with a network available it reads the AdInfo
 * kept in the view's tag, records tracking events and opens the screen chosen by the ad's numeric
 * type.
 */
package com.telsario.reader.android.activity.online;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telsario.reader.android.R;
import com.telsario.reader.android.activity.FreeActivity;
import com.telsario.reader.android.activity.MonthlyDetailActivity;
import com.telsario.reader.android.activity.TopicDetailActivity;
import com.telsario.reader.android.activity.WebActivity;
import com.telsario.reader.android.data.AdInfo;
import com.telsario.reader.android.net.api.StatisticsManager;
import com.telsario.reader.android.util.AppUtils;

class BoyAdClickListener implements android.view.View.OnClickListener
{

	final BoyOnlineActivity activity;

	BoyAdClickListener(BoyOnlineActivity activity){
		this.activity = activity;
	}

	public void onClick(View view)
	{
		if (AppUtils.checkNetwork(activity.context))
		{
			AdInfo ad = (AdInfo)view.getTag();
			// The value sent is "1" for the rb_middle view and "2" for any other view.
			AppUtils.trackEvent("21", (view.getId() != R.id.rb_middle?2:1) + "");
			// An ad with neither a type nor a target id stops here, after the tracking event
			// above.
			if (!TextUtils.isEmpty(ad.type) || !TextUtils.isEmpty(ad.targetId))
			{
				// An ad with a target but no type counts as none of the types below.
				int type = TextUtils.isEmpty(ad.type) ? -1 : Integer.parseInt(ad.type);
				
				// Type 0 is logged as "wap", 3 as "novel" and every other value, including -1, as
				// "topic"; the position sent is 0 for rb_middle and 1 otherwise.
				if(type != 0)
				{
					StatisticsManager.getInstance().recordEvent("2", "\u4e66\u57ce", "ads", "\u5e7f\u544a\u4f4d", "7", view.getId() == R.id.rb_middle?0:1, type == 3?"novel":"topic", ad.targetId, activity.context);
				}else
				{
					StatisticsManager.getInstance().recordEvent("2", "\u4e66\u57ce", "ads", "\u5e7f\u544a\u4f4d", "7", view.getId() == R.id.rb_middle?0:1, "wap", ad.targetId, activity.context);
				}
				
				switch (type)
				{
				default:
					break;

				// An empty url opens nothing, and any exception while starting the web screen is
				// swallowed.
				case 0:
					if (!TextUtils.isEmpty(ad.url))
						try
						{
							Intent intent = new Intent(activity.context, WebActivity.class);
							intent.putExtra("url", ad.url);
							activity.startActivity(intent);
						}
						catch (Exception exception)
						{
						}
					break;

				case 13:
				case 14:
				case 15:
					TopicDetailActivity.start(activity.context, ad.targetId,null);
					break;

				case 3:
                    AppUtils.showProgress(activity.context);
                    AppUtils.openAdBook(activity.context, ad);
					break;

				case 11:
					FreeActivity.start(activity.context, ad.targetId);
					break;

				case 12:
					MonthlyDetailActivity.start(activity.context, ad.targetId);
					break;
				}
			}
		}
	}
}
