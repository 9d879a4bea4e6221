/*
 * Toggles a tag's selection while keeping three records in step: the per-position flag, the
 * collection of names, and the list of tag objects.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telsario.reader.android.data.TClassTag;

import java.util.Iterator;

/** Tapping a tag selects it, or unselects it when it was selected. */
class PreferenceItemClickListener implements AdapterView.OnItemClickListener {

	final PreferenceSettingActivity activity;

	PreferenceItemClickListener(PreferenceSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TClassTag tag = (TClassTag) activity.currentTags.get(position);
		// A missing entry reads as unselected, so the first tap on a tag selects it.
		boolean selected = !Boolean.TRUE.equals(activity.currentSelection.get(Integer.valueOf(position)));
		activity.currentSelection.put(Integer.valueOf(position), Boolean.valueOf(selected));
		if (selected) {
			activity.selectedTags.add(tag.name);
			activity.selectedTagObjects.add(tag);
		} else {
			activity.selectedTags.remove(tag.name);
			// Every object with that name is removed, including any duplicates added earlier.
			for (Iterator it = activity.selectedTagObjects.iterator(); it.hasNext();) {
				if (tag.name.equals(((TClassTag) it.next()).name)) {
					it.remove();
				}
			}
		}
		// Redraws the rows so the check box follows the new flag.
		activity.prefAdapter.notifyDataSetChanged();
	}
}
