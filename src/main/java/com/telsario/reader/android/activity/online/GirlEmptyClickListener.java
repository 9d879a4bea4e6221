/*
 * A click listener bound to the girl online activity whose onClick has no body.
 */
package com.telsario.reader.android.activity.online;

import android.view.View;

class GirlEmptyClickListener implements android.view.View.OnClickListener
{

	final GirlOnlineActivity activity;

	GirlEmptyClickListener(GirlOnlineActivity activity){
		this.activity = activity;
	}

	public void onClick(View view)
	{
	}
}
