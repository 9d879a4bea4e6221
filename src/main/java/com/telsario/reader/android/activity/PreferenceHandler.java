/*
 * Handles TagManager's messages on the handler's thread. MSG_LOADED redraws the tag tabs; any
 * other message shows its obj as text.
 */
package com.telsario.reader.android.activity;

import android.os.Handler;
import android.os.Message;

import com.telsario.reader.android.manager.TagManager;
import com.telsario.reader.android.util.AppUtils;

/** TagManager's report: loaded tags fill the tabs, a failure is told. */
class PreferenceHandler extends Handler {

	final PreferenceSettingActivity activity;

	PreferenceHandler(PreferenceSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the screen has started finishing are dropped.
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == TagManager.MSG_LOADED) {
			activity.refreshTags();
		} else {
			AppUtils.showToast(activity, String.valueOf(msg.obj));
		}
	}
}
