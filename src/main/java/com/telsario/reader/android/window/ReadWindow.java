/*
 * Inflates its layout once, routes the three buttons to onClick, and keeps the bookmark set last
 * so that delete has one to pass on. The window spans the full width and wraps its content's
 * height.
 */
package com.telsario.reader.android.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.BookDigest;

/**
 * The bookmark window opened by a long press on a bookmark: it names the bookmark and offers to
 * delete it or to clear every bookmark, through the ChapterEventListener.
 */
public class ReadWindow extends PopupWindow implements View.OnClickListener {

	private final View rootView;
	private ChapterEventListener listener;
	private BookDigest bookmark;

	public ReadWindow(Context context) {
		super(context);
		rootView = LayoutInflater.from(context).inflate(R.layout.view_read_window, null);
		rootView.findViewById(R.id.btn_bookmark_delete).setOnClickListener(this);
		rootView.findViewById(R.id.btn_bookmark_clear).setOnClickListener(this);
		rootView.findViewById(R.id.btn_bookmark_cancel).setOnClickListener(this);
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setListener(ChapterEventListener listener) {
		this.listener = listener;
	}

	/** The bookmark the window acts on; its chapter and text are shown. */
	public void setBookmark(BookDigest bookmark) {
		this.bookmark = bookmark;
		TextView title = (TextView) rootView.findViewById(R.id.tv_bookmark_title);
		// A null bookmark blanks the title, and delete then does nothing.
		title.setText(bookmark != null ? bookmark.chapterName + "  " + bookmark.content : "");
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Delete and clear leave the window open; closing it after them is left to the listener or
		// the user.
		if (id == R.id.btn_bookmark_delete) {
			if (listener != null && bookmark != null) {
				listener.onDelete(bookmark);
			}
		} else if (id == R.id.btn_bookmark_clear) {
			if (listener != null) {
				listener.onClearAll();
			}
		} else {
			// Any other id, the cancel button among them, dismisses the window.
			dismiss();
		}
	}
}
