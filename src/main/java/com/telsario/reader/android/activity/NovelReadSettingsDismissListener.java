/*
 * Restores the reader's full-screen mode each time the settings popup is dismissed.
 */
package com.telsario.reader.android.activity;

import android.widget.PopupWindow;

/** When the settings popup closes the reader goes back to full screen. */
class NovelReadSettingsDismissListener implements PopupWindow.OnDismissListener {
	final NovelReadOnlineActivity activity;

	NovelReadSettingsDismissListener(NovelReadOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setFullScreenFlag(true);
	}
}
