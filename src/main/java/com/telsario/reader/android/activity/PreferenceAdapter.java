/*
 * Lists the tags of the current tab from the settings screen's currentTags, reading each row's
 * check box from currentSelection by row position. The adapter holds no data of its own, so the
 * screen must call notifyDataSetChanged after changing either.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.TClassTag;

/** The tags of the visible tab, each with its checked state from currentSelection. */
class PreferenceAdapter extends BaseAdapter {

	final PreferenceSettingActivity activity;

	PreferenceAdapter(PreferenceSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.currentTags.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.currentTags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are reused. Name and check state are set on every call, so a reused row never
			// shows another tag's state.
			convertView = activity.getLayoutInflater().inflate(R.layout.item_preference, parent, false);
		}
		TClassTag tag = (TClassTag) activity.currentTags.get(position);
		((TextView) convertView.findViewById(R.id.pref_item_name)).setText(tag.title);
		((CheckBox) convertView.findViewById(R.id.pref_item_check))
				.setChecked(Boolean.TRUE.equals(activity.currentSelection.get(Integer.valueOf(position))));
		return convertView;
	}
}
