/*
 * error is true exactly when code is "0", and msg is then the failure text.
 */
package com.telsario.reader.android.net.request;

/**
 * The answer of CommentSender: code "1" when the comment was posted, and the message to show.
 */
public interface CommentSendListener {
	void onResult(String code, String msg, boolean error);
}
