/*
 * Keeps its own copy of the comments and an index into it. A Runnable advances the index and
 * reposts itself every SHOW_MS. setComments and release cancel it before changing the list, so
 * only one rotation runs at a time.
 */
package com.telsario.reader.android.window;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's comment strip (danmu): shows the chapter's comments one after another, each for
 * three seconds, round and round, until new comments come or release() stops it.
 */
public class ChapterCommentWindow extends TextView {
	private static final long SHOW_MS = 3000L;
	private final List<String> comments = new ArrayList<String>();
	private int current = 0;
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (comments.isEmpty()) {
				return;
			}
			// With three comments the index goes 0, 1, 2, then wraps to 0.
			current = (current + 1) % comments.size();
			setText(comments.get(current));
			postDelayed(this, SHOW_MS);
		}
	};

	public ChapterCommentWindow(Context context) {
		super(context);
	}

	public ChapterCommentWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows these comments from the first; an empty list clears the strip. */
	public void setComments(List<String> list) {
		removeCallbacks(next);
		comments.clear();
		if (list != null) {
			comments.addAll(list);
		}
		current = 0;
		setText(comments.isEmpty() ? "" : comments.get(0));
		// A single comment just stays shown, and nothing is posted.
		if (comments.size() > 1) {
			postDelayed(next, SHOW_MS);
		}
	}

	public List<String> getComments() {
		// Returns the live list, so changes made to it alter what the rotation shows.
		return comments;
	}

	/** Stops the rotation and drops the comments. */
	public void release() {
		removeCallbacks(next);
		comments.clear();
		setText("");
	}
}
