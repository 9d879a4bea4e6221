/*
 * A click opens the reading preferences through openPreferences, a static helper that builds the
 * request from the guess screen's tag views.
 */
package com.telsario.reader.android.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telsario.reader.android.data.ClassTagView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding tags: opens the reading preferences (request 1009) with the current tags' titles; a
 * result with "success" reloads the tags.
 */
class GuessAddClickListener implements View.OnClickListener {
	final GuessActivity activity;

	GuessAddClickListener(GuessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		openPreferences(activity);
	}

	/**
	 * The method is static and takes the screen, so callers other than this click can open the
	 * same preferences request.
	 */
	static void openPreferences(GuessActivity activity) {
		List<String> titles = new ArrayList<String>();
		for (Object tagView : activity.tagViews) {
			// The add-tag view is skipped, so only real tags' titles are sent.
			if (!((ClassTagView) tagView).isAddTag()) {
				titles.add(((ClassTagView) tagView).tag.title);
			}
		}
		Intent intent = new Intent(activity, PreferenceSettingActivity.class);
		// The titles are joined by commas, so two tags titled A and B are sent as "A,B".
		intent.putExtra("preference", TextUtils.join(",", titles));
		activity.startActivityForResult(intent, 1009);
	}
}
