// Stand-in for the China Mobile read SDK's top-up screen (com.telsario.cmread.CmChargeActivity): billing
// cannot be had here, so a top-up always answers unpaid and the screen closes.
package com.telsario.cmread;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class CmChargeActivity extends Activity {

	public static void launcher(Activity activity) {
		activity.startActivity(new Intent(activity, CmChargeActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView info = new TextView(this);
		info.setText("和阅读账户余额不足，请充值");
		root.addView(info);
		Button charge = new Button(this);
		charge.setText("充值");
		charge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(CmChargeActivity.this, "充值失败：未付费", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
		root.addView(charge);
		setContentView(root);
	}
}
