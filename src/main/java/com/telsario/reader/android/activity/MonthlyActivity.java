/*
 * Shows a paged list with a header image and a loading footer. onCreate sizes the header to the
 * screen width, adds the footer and loads page 1 only when the network is available. Paging goes
 * through loadPage, which gives MonthlyPageCallback the page number it asked for. The scroll and
 * item listeners and the callback are each given this activity, and pageNumber, hasMore and items
 * are package-visible. An OK result for request 2001 reloads from page 1.
 */
package com.telsario.reader.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.net.request.MonthlyListRequest;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.widget.SildingFinishLayout;

import java.util.ArrayList;
import java.util.List;

public class MonthlyActivity extends BaseActivity {
	
	ListView listView;
	View footerView;
	com.telsario.reader.android.adapter.MonthlyAdapter adapter;
	private Display display;

	/**
	 * Starts at 1 and is reset to 1 before every fresh load.
	 */
	int pageNumber = 1;
	boolean hasMore = true;
	
	List items = new ArrayList();
	
	/**
	 * A 2001 result with RESULT_OK starts over at page 1 with a loading dialog.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == RESULT_OK && requestCode == 2001) {
			pageNumber = 1;
			AppUtils.showLoadingDialog(this);
			loadPage(pageNumber);
		}
	}
	
	private AbsListView.OnScrollListener scrollListener = new MonthlyScrollListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new MonthlyItemClickListener(this);
	
	/**
	 * The page is handed to the callback as well, so the response is tied to the page that was
	 * requested.
	 */
	public void loadPage(int page) {
		new MonthlyListRequest().load(page, new MonthlyPageCallback(this, page), this);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monthly, true, false);
		tvTitle.setText("包月专区");
		display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		
		listView = (ListView) findViewById(R.id.list);
		
		View header = getLayoutInflater().inflate(R.layout.header_monthly, null);
		ImageView image = (ImageView) header.findViewById(R.id.image);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
		params.width = width;
		// The height is 0.325 of the width, so a 1080-pixel-wide screen gives a 351-pixel-high
		// header image.
		params.height = (int) (0.325F * width);
		image.setLayoutParams(params);
		listView.addHeaderView(header);
		
		adapter = new com.telsario.reader.android.adapter.MonthlyAdapter(this);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
		
		footerView = getLayoutInflater().inflate(R.layout.footer_bookshelf, null);
		listView.addFooterView(footerView);
		//有数据的时候才显示
		pageNumber = 1;
		if(AppUtils.isNetworkAvailable(this)) {
			loadPage(pageNumber);
		}else {
			// Offline, no request is made, so the loading footer is removed.
			listView.removeFooterView(footerView);
		}
		SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) findViewById(R.id.sildingFinishLayout);  
        mSildingFinishLayout.setOnSildingFinishListener(new MonthlySlideListener(this));
	}
	
	@Override public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Plain launch with no extras.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, MonthlyActivity.class);
		context.startActivity(intent);
	}
}
