/*
 * Lists free books or, when launched with a book id, loads that one book's detail; start is the
 * launcher, and it puts the id under "id". onCreate builds the list with a header and a loading
 * footer, then picks a request. With no network it requests nothing and only removes the footer;
 * otherwise it calls loadFreeList or loadBookDetail. Results come back through
 * FreeBookLoadCallback, FreeBookDetailCallback and FreeChapterCallback, each given this activity.
 * updateProgress drives progressBar through progressHandler with delayed messages.
 */
package com.telsario.reader.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.adapter.FreeBookAdapter;
import com.telsario.reader.android.constants.UrlConstants;
import com.telsario.reader.android.data.FreeBookList;
import com.telsario.reader.android.data.ReaderSession;
import com.telsario.reader.android.net.request.BookAddRequest;
import com.telsario.reader.android.http.request.FreeDetailRequest;
import com.telsario.reader.android.net.api.DataRequest;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.widget.SildingFinishLayout;
import com.telsario.reader.yidong.BookSummary;
import com.telsario.reader.yidong.helper.DeviceInfoHelper;

public class FreeActivity extends BaseActivity {

	FreeBookList bookList = null;
	FreeBookAdapter adapter;
	ListView listView;
	TextView headerTitle;
	TextView headerSubtitle;
	ProgressBar progressBar;

	private BookSummary yidongSession = null;
	private String bookId;
	private String pendingTitle = "";
	private String pendingUrl = "";

	private AdapterView.OnItemClickListener itemClickListener = new FreeItemClickListener(this);

	View footerView;

	/**
	 * Calls AppUtils.resetLoading first, then posts the device info to FREE_URL. The result
	 * arrives in FreeBookLoadCallback.
	 */
	private void loadFreeList() {
		AppUtils.resetLoading();
		new DataRequest().request(DeviceInfoHelper.getDeviceInfo(this), UrlConstants.FREE_URL,
				new FreeBookLoadCallback(this), this);
	}

	public static void start(Context context, String id) {
		Intent intent = new Intent(context, FreeActivity.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	Handler progressHandler = new FreeProgressHandler(this);

	/**
	 * Code 100 shows current on the bar and queues a what=100 message carrying current, for
	 * FreeProgressHandler to receive 800 ms later. Code 200 removes any what=100 message still
	 * queued, and other codes are ignored. For example, updateProgress(100, 40) sets the bar to 40
	 * and queues a message with obj 40.
	 */
	public void updateProgress(int progress, int current) {
		if (progress == 200) {
			progressHandler.removeMessages(100);
		} else if (progress == 100) {
			progressBar.setProgress(current);
			// 延时发送新消息
			Message msg = new Message();
			msg.what = 100;
			msg.obj = current;
			progressHandler.sendMessageDelayed(msg, 800);
		}
	}

	/**
	 * 载入书籍详细信息
	 * 
	 * @param id
	 */
	public void loadBookDetail(String id) {
		(new FreeDetailRequest()).request(id, new FreeBookDetailCallback(this), this);
	}

	/**
	 * 加载文章列表
	 * 
	 * @param bookId
	 */
	protected void loadChapterList(String bookId) {
		// Shows the loading UI, then asks BookAddRequest to add bookId for the session account and
		// the current user, passing the current network state. FreeChapterCallback receives the
		// same bookId.
		AppUtils.showLoading(mActivity);
		new BookAddRequest().request(bookId, ReaderSession.getInstance().accountId,
				ReaderSession.getInstance().accountName, ReaderApplication.getUserInfo().getUserName(),
				new FreeChapterCallback(this, bookId), AppUtils.isNetworkAvailable(mActivity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getcard, true, false);
		tvTitle.setText("限免专区");
		listView = (ListView) findViewById(R.id.listview);
		// 在此处初始化头部……
		View headerView = getLayoutInflater().inflate(R.layout.home_list_header, null);
		headerTitle = (TextView) headerView.findViewById(R.id.txtview_top);
		headerSubtitle = (TextView) headerView.findViewById(R.id.txtview_top_time);
		// With a header added, the positions ListView hands to itemClickListener are one greater
		// than the adapter indices.
		listView.addHeaderView(headerView);
		// 初始化适配器
		adapter = new FreeBookAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		// 添加footerView
		footerView = getLayoutInflater().inflate(R.layout.cmonline_item, null);
		listView.addFooterView(footerView);
		// 获取进度条
		progressBar = (ProgressBar) findViewById(R.id.progress);

		// 获取书籍编号
		Intent intent = getIntent();
		bookId = intent.getStringExtra("id");

		// 加载列表
		if (AppUtils.isNetworkAvailable(this)) {
			// A null or empty id opens the list page; any other id goes straight to that book's
			// detail.
			if (TextUtils.isEmpty(bookId)) {
				loadFreeList();
			} else {
				loadBookDetail(bookId);
			}
		} else {
			// 移除footerView
			listView.removeFooterView(footerView);
		}
		((SildingFinishLayout) findViewById(R.id.ly_sylyid)).setOnSildingFinishListener(new FreeSlideFinishListener(
				this));

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Back runs onBack, and the key is still passed on to super.onKeyUp afterwards.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			onBack();
			break;
		default:
			break;
		}

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 重载恢复页面
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

}
