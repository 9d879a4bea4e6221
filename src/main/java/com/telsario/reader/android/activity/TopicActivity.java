/*
 * Shows the topics in a single list. onCreate wires the adapter, the empty view and the click
 * listener before sending the request, so TopicLoadCallback finds them ready when it fills the
 * list.
 */
package com.telsario.reader.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.adapter.TagAdapter;
import com.telsario.reader.android.net.request.TopicListRequest;

/** The topic list; a topic opens its books. */
public class TopicActivity extends BaseActivity {

	TagAdapter adapter;
	View emptyView;

	/**
	 * Builds and starts the intent, so callers need no extras.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, TopicActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_list, true, false);
		tvTitle.setText("专题");
		emptyView = findViewById(R.id.book_list_empty);
		ListView listView = (ListView) findViewById(R.id.book_list);
		adapter = new TagAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TopicItemClickListener(this));
		// One request is made at creation, and no further page is requested afterwards.
		new TopicListRequest().request(1, 50, new TopicLoadCallback(this));
	}
}
