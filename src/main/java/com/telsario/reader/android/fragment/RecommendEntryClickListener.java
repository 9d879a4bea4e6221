/*
 * Maps the id of the tapped book city entry to the activity it starts, and launches it from the
 * fragment's current host.
 */
package com.telsario.reader.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telsario.reader.android.R;
import com.telsario.reader.android.activity.online.BoyOnlineActivity;
import com.telsario.reader.android.activity.online.GirlOnlineActivity;
import com.telsario.reader.android.activity.online.PublishActivity;
import com.telsario.reader.android.activity.online.ResultListActivity;

/** An entry of the book city opens its channel or the ranking list. */
class RecommendEntryClickListener implements View.OnClickListener {

	final RecommendBookFragment fragment;

	RecommendEntryClickListener(RecommendBookFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Read at click time rather than stored, so the activity the fragment is attached to at
		// the moment of the tap is used.
		Activity activity = fragment.getActivity();
		// An id with no case here falls through the switch and does nothing.
		switch (v.getId()) {
		case R.id.channel_boy:
			activity.startActivity(new Intent(activity, BoyOnlineActivity.class));
			break;
		case R.id.channel_girl:
			activity.startActivity(new Intent(activity, GirlOnlineActivity.class));
			break;
		case R.id.channel_publish:
			activity.startActivity(new Intent(activity, PublishActivity.class));
			break;
		// The ranking list reuses the general ResultListActivity; the TITLE extra carries the
		// heading text it opens with.
		case R.id.channel_rank:
			Intent intent = new Intent(activity, ResultListActivity.class);
			intent.putExtra("TITLE", "排行榜");
			activity.startActivity(intent);
			break;
		}
	}
}
