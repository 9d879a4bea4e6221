/*
 * Opens a list screen titled 消息中心 whose rows come from one server request in onCreate for the
 * current user's id; MsgLoadCallback fills the list, or the empty view's text, when the answer
 * arrives.
 */
package com.telsario.reader.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.net.request.MsgListRequest;

/** The message center: the user's messages from the server. */
public class MsgActivity extends BaseActivity {

	ListView msgList;
	TextView emptyText;

	public static void start(Context context) {
		Intent intent = new Intent(context, MsgActivity.class);
		// Android needs the new-task flag to start an activity from a context that is not an
		// Activity.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg, true, false);
		tvTitle.setText("消息中心");
		msgList = (ListView) findViewById(R.id.msg_list);
		emptyText = (TextView) findViewById(R.id.msg_empty);
		// Until an adapter with rows is set, the empty text shows in place of the list.
		msgList.setEmptyView(emptyText);
		new MsgListRequest().request(ReaderApplication.getUserAccount().getUserId(), new MsgLoadCallback(this));
	}
}
