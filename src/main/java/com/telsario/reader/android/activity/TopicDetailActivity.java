/*
 * Reuses BookListActivity for one topic's books by supplying the topic list path and a fallback
 * title.
 */
package com.telsario.reader.android.activity;

import android.content.Context;
import android.content.Intent;

import com.telsario.reader.android.constants.UrlConstants;

/** The books of a topic, page by page. */
public class TopicDetailActivity extends BookListActivity {

	/**
	 * The topic's id and title travel as the "id" and "title" extras.
	 */
	public static void start(Context context, String id, String title) {
		Intent intent = new Intent(context, TopicDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	String listPath() {
		return UrlConstants.TOPIC_BOOKS_URL;
	}

	@Override
	String defaultTitle() {
		return "专题";
	}
}
