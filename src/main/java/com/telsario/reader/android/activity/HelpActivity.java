/*
 * Shows help pages in a swipeable pager fed by HelpPagerAdapter, starting on page 0, under a fixed
 * title; the back key goes through onBack before the normal key handling.
 */
package com.telsario.reader.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.telsario.reader.android.R;
import com.telsario.reader.android.widget.MyViewPage;

public class HelpActivity extends BaseActivity {
	
	/**
	 * Static, so every instance shares it; each onCreate replaces it through initViewPager.
	 */
	private static MyViewPage viewPager;

	private static String TAG = HelpActivity.class.getSimpleName();
	private Context context;
	private Activity activity;
	
	private void initViewPager() {
		viewPager = (MyViewPage) findViewById(R.id.reader_help_view_pager);
		HelpPagerAdapter adapter = new HelpPagerAdapter(HelpActivity.this, getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
	}
	
	/**
	 * Only ctx and the activity class go into the Intent.
	 */
	public static void start(Context ctx, int position) {
		Intent intent = new Intent(ctx, HelpActivity.class);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_reader_help, true, false);
		tvTitle.setText("帮助反馈");
		this.context = this;
		this.activity = this;
		initViewPager();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back calls onBack and is then still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
		}
		return super.onKeyUp(keyCode, event);
	}

}
