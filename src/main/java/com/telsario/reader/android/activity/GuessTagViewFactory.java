/*
 * Connects the tag views of the guess-you-like screen to their activity: a selection hands the
 * view's tag to the activity's data source, and the add placeholder reuses the add button's
 * preferences opener.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.ClassTagView;

/** The guess-you-like tags: a chosen tag loads its books; the placeholder asks for tags. */
class GuessTagViewFactory implements ClassTagView.Factory {
	final GuessActivity activity;

	GuessTagViewFactory(GuessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTagSelected(ClassTagView tagView) {
		activity.dataSource.load(tagView.tag);
	}

	@Override
	public void onAddTag(ClassTagView tagView) {
		GuessAddClickListener.openPreferences(activity);
	}
}
