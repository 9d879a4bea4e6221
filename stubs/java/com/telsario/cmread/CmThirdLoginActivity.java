// Stand-in for the China Mobile read SDK's sign-in screen (com.telsario.cmread.CmThirdLoginActivity):
// the sign-in service cannot be had here; the screen shows what the SDK sent and closes on its button.
package com.telsario.cmread;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CmThirdLoginActivity extends Activity {

	public static void launcher(Activity activity, String json) {
		Intent intent = new Intent(activity, CmThirdLoginActivity.class);
		intent.putExtra("json", json);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView info = new TextView(this);
		info.setText("和阅读登录\n" + getIntent().getStringExtra("json"));
		root.addView(info);
		Button close = new Button(this);
		close.setText("返回");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(close);
		setContentView(root);
	}
}
