/*
 * Handles the result of a comment send for the settings popup: it re-enables sending, shows the
 * returned message, and clears the input only when the code is "1".
 */
package com.telsario.reader.android.window;

import com.telsario.reader.android.net.request.CommentSendListener;
import com.telsario.reader.android.util.AppUtils;

class CommentSendCallback implements CommentSendListener {
	final ReaderSettingsPopup popup;

	CommentSendCallback(ReaderSettingsPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onResult(String code, String msg, boolean error) {
		popup.sendEnabled = true;
		AppUtils.showToast(popup.activity, msg);
		if (code.equals("1"))
			popup.commentInput.setText("");
	}
}
