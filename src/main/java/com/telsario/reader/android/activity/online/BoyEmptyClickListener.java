/*
 * A click listener tied to the boy online activity whose onClick does nothing.
 */
package com.telsario.reader.android.activity.online;

import android.view.View;

class BoyEmptyClickListener implements android.view.View.OnClickListener
{

	final BoyOnlineActivity activity;

	BoyEmptyClickListener(BoyOnlineActivity activity){
		this.activity = activity;
	}

	public void onClick(View view)
	{
	}
}
