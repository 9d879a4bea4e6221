/*
 * Shows a fixed list of common questions. start opens the screen, and onCreate fills a plain list
 * from the common_questions string array resource.
 */
package com.telsario.reader.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telsario.reader.android.R;

/** The common questions, each with its answer. */
public class CommonQuestionActivity extends BaseActivity {

	public static void start(Context context) {
		context.startActivity(new Intent(context, CommonQuestionActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_question, true, false);
		// Each array entry becomes the text of one row's question_text view. No click handling is
		// attached to the list.
		tvTitle.setText("常见问题");
		((ListView) findViewById(R.id.question_list)).setAdapter(new ArrayAdapter<String>(this,
				R.layout.item_question, R.id.question_text, getResources().getStringArray(R.array.common_questions)));
	}
}
