/*
 * Shows the settings menu. Each of its three rows opens another screen through onClick: help with
 * argument 0, common questions, or about-us.
 */
package com.telsario.reader.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telsario.reader.android.R;

public class SetActivity extends BaseActivity implements View.OnClickListener {
	
	private Activity activity;
	
	/**
	 * Starts the screen from any Context; no result is expected.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, SetActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity = this;
		setContentView(R.layout.activity_set, true, false);
		
		tvTitle.setText("设置");
		
		findViewById(R.id.rl_rddj).setOnClickListener(this);
		findViewById(R.id.rl_cjwt).setOnClickListener(this);
		findViewById(R.id.rl_about_us).setOnClickListener(this);
		
		
	}


	@Override
	public void onClick(View v) {
		// Any view id other than the three rows registered in onCreate is ignored.
		switch (v.getId()) {
		case R.id.rl_rddj: // 点击进入帮助中心
			HelpActivity.start(activity,0);
			break;
		case R.id.rl_cjwt: // 点击常见问题进入常见问题列表页
			CommonQuestionActivity.start(activity);
			break;
		case R.id.rl_about_us: // 点击关于我们
			Intent intent = new Intent(activity,AboutUsActivity.class);
			activity.startActivity(intent);
			break;
		}
		
	}
}
