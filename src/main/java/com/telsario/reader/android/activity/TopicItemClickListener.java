/*
 * Opens the book list of the tapped topic, passing its id and name.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telsario.reader.android.data.TClassTag;

/** A topic of the list opens its books. */
class TopicItemClickListener implements AdapterView.OnItemClickListener {

	final TopicActivity activity;

	TopicItemClickListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Looks the topic up in the activity's adapter by position. This matches because
		// TopicActivity adds no header rows.
		TClassTag topic = activity.adapter.getItemAt(position);
		TopicDetailActivity.start(activity, topic.id, topic.name);
	}
}
