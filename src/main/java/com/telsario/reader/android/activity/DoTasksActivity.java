/*
 * Opens the tasks screen, which here only sets its layout and title.
 */
package com.telsario.reader.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telsario.reader.android.R;

/**
 * The tasks screen the buy dialog's tasks button opens: the tasks that earn reading coins.
 */
public class DoTasksActivity extends BaseActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, DoTasksActivity.class);
		// A context that is not an activity, such as the application, has no task to start into,
		// so NEW_TASK is added. Android rejects such a start without the flag.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_do_tasks, true, false);
		tvTitle.setText("做任务");
	}
}
