/*
 * Receives a chapter's comments and shows them only if that chapter is still current. The holder's
 * chapter id is compared with the chapter the request was made for.
 */
package com.telsario.reader.android.activity;

import android.text.TextUtils;

import com.telsario.reader.android.data.BookChapter;
import com.telsario.reader.android.net.api.ChapterCommentCallback;

import java.util.List;

/**
 * A chapter's comments: shown in the comment strip, with their number, while that chapter is still
 * the one being read. A failed request shows nothing.
 */
class NovelReadCommentCallback implements ChapterCommentCallback {
	final NovelReadOnlineActivity activity;
	final BookChapter chapter;

	NovelReadCommentCallback(NovelReadOnlineActivity activity, BookChapter chapter) {
		this.activity = activity;
		this.chapter = chapter;
	}

	@Override
	public void onCommentsLoaded(List<String> comments, String error) {
		// A null list marks a failed request. It is dropped, as is any answer once the page
		// factory is gone.
		if (comments == null || activity.pageFactory == null) {
			return;
		}
		ChapterHolder holder = activity.getCurrentChapterHolder();
		// A late answer is dropped: comments for chapter A arriving after the reader turned to
		// chapter B fail the id comparison. TextUtils.equals also treats two null ids as equal.
		if (holder == null || holder.chapter == null
				|| !TextUtils.equals(holder.chapter.getChapterId(), chapter.getChapterId())) {
			return;
		}
		activity.commentWindow.setComments(comments);
		// An empty list blanks the count; 3 comments show "3条评论".
		activity.commentCountText.setText(comments.isEmpty() ? "" : comments.size() + "条评论");
	}
}
