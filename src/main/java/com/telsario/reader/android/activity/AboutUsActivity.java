/*
 * Shows the about screen under the shared title bar and fills the version line with the app name,
 * a space and the version name held by ReaderSession.
 */
package com.telsario.reader.android.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.ReaderSession;

/** About us: the app's name, version and a few words. */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar and its back button are shown, and the right button is hidden.
		setContentView(R.layout.activity_about_us, true, false);
		tvTitle.setText("关于我们");
		((TextView) findViewById(R.id.about_version)).setText(
				getString(R.string.app_name) + " " + ReaderSession.getInstance().versionName);
	}
}
