/*
 * Every call ChapterCommentApi makes passes exactly one non-null argument.
 */
package com.telsario.reader.android.net.api;

import java.util.List;

/**
 * The answer of ChapterCommentApi.requestComments: the comment texts ("name：text"), or null with the
 * error message.
 */
public interface ChapterCommentCallback {
	void onCommentsLoaded(List<String> comments, String error);
}
