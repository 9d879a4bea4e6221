/*
 * Routes a tap on a tag's view to its ClassTagView. The placeholder goes to the factory's onAddTag
 * and is never selected; any other tag runs select.
 */
package com.telsario.reader.android.data;

import android.view.View;

/** A tap on a guess-you-like tag: the placeholder asks for tags, any other tag is selected. */
class ClassTagClickListener implements View.OnClickListener {
	final ClassTagView tagView;

	ClassTagClickListener(ClassTagView tagView) {
		this.tagView = tagView;
	}

	@Override
	public void onClick(View v) {
		if (tagView.isAddTag()) {
			tagView.factory.onAddTag(tagView);
		} else {
			tagView.select();
		}
	}
}
