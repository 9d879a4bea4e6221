/*
 * Turns the message answer into rows shown through a plain ArrayAdapter on the question item
 * layout; an error instead replaces the empty view's text.
 */
package com.telsario.reader.android.activity;

import android.widget.ArrayAdapter;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.MsgItem;
import com.telsario.reader.android.net.request.MsgListListener;

import java.util.ArrayList;
import java.util.List;

/** Shows each message as title, text and time; a failure shows in the empty view. */
class MsgLoadCallback implements MsgListListener {

	final MsgActivity activity;

	MsgLoadCallback(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessages(List<MsgItem> messages, String error) {
		if (error != null) {
			activity.emptyText.setText(error);
			return;
		}
		List<String> rows = new ArrayList<String>();
		for (MsgItem msg : messages) {
			// A message with title A, content B and time C becomes one row with A, B and C on
			// separate lines.
			rows.add(msg.title + "\n" + msg.content + "\n" + msg.time);
		}
		activity.msgList.setAdapter(new ArrayAdapter<String>(activity, R.layout.item_question, R.id.question_text, rows));
	}
}
