// Stand-in for the China Mobile read SDK's order screen (com.telsario.cmread.CmPayActivity): it shows the
// chapter to order and its price; confirming sends the order to the SDK's billing, which answers unpaid
// unless a test paid the chapter. Result: RESULT_OK with the Serializable extra "chapter", or 44 when the
// order failed.
package com.telsario.cmread;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsario.cmread.model.CmChapterList;

import org.json.JSONException;
import org.json.JSONObject;

public class CmPayActivity extends Activity {

	public static final int RESULT_ORDER_FAILED = 44;

	JSONObject order;
	CmChapterList.CmChapter chapter;

	public static void launcher(Activity activity, int requestCode, String orderJson, CmChapterList.CmChapter chapter) {
		Intent intent = new Intent(activity, CmPayActivity.class);
		intent.putExtra("order", orderJson);
		intent.putExtra("chapter", chapter);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chapter = (CmChapterList.CmChapter) getIntent().getSerializableExtra("chapter");
		try {
			order = new JSONObject(getIntent().getStringExtra("order"));
		} catch (JSONException | NullPointerException e) {
			setResult(RESULT_ORDER_FAILED);
			finish();
			return;
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView info = new TextView(this);
		info.setText("订购《" + order.optString("showName") + "》 " + order.optString("chapterName") + "\n"
				+ order.optString("chargeDesc") + "\n价格：" + order.optInt("price") + "点");
		root.addView(info);
		Button confirm = new Button(this);
		confirm.setText("确认订购");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CmbookPaySDK.getInstance(CmPayActivity.this).order(order, new CmbookPaySDK.CmbookPayListener() {
					@Override
					public void onPay(boolean success, JSONObject json) {
						if (success) {
							CmChapterList.CmChapter paid = CmChapterList.CmChapter.getInstance(json);
							if (paid != null) {
								paid.fill(chapter);
							}
							Intent data = new Intent();
							data.putExtra("chapter", paid != null ? paid : chapter);
							setResult(RESULT_OK, data);
						} else {
							Toast.makeText(CmPayActivity.this, json.optString("msg"), Toast.LENGTH_SHORT).show();
							setResult(RESULT_ORDER_FAILED);
						}
						finish();
					}
				});
			}
		});
		root.addView(confirm);
		Button cancel = new Button(this);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		root.addView(cancel);
		setContentView(root);
	}
}
