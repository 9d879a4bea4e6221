/*
 * Shows a paged list of comments for the book in the "novelid" extra, 20 per request. onCreate
 * asks for page 1 and hands the list a scroll listener; loadNextPage asks for the page after
 * pageIndex and does nothing while loading is true. CommentCallback receives each page.
 */
package com.telsario.reader.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.adapter.CommentAdapter;
import com.telsario.reader.android.data.CommentPage;
import com.telsario.reader.android.net.request.CommentRequest;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.widget.SildingFinishLayout;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentListActivity extends BaseActivity {

	/**
	 * Set to true before each request; loadNextPage ignores calls while it is true.
	 */
	boolean loading;

	ListView commentList;

	String novelId;

	Activity activity;

	private ImageView backButton;

	EditText commentInput;

	View footerView = null;

	/**
	 * Starts at 0, while onCreate asks for page 1 directly.
	 */
	int pageIndex = 0;

	CommentPage commentPage = new CommentPage();

	List comments = new ArrayList();

	long lastLoadTime = 0L;

	/**
	 * Read when the activity object is constructed, before onCreate runs.
	 */
	String channelId = ReaderApplication.getUserAccount().getUserName();
	String channelName = ReaderApplication.getUserAccount().getNickName();
	CommentAdapter commentAdapter = null;
	
	final void loadNextPage() {
		if (!loading) {
			// Removing the footer before adding it again keeps a single loading footer at the end
			// of the list.
			if (this.commentList.getFooterViewsCount() > 0) {
				this.commentList.removeFooterView(this.footerView);
			}
			this.commentList.addFooterView(this.footerView);
			// pageIndex is the last page loaded (CommentCallback sets it), so this asks for the
			// page after it.
			requestComments(String.valueOf(this.pageIndex + 1), this.novelId);
		}
	}

	final void requestComments(String page, String bookId) {
		this.loading = true;
		// The request uses the novelId field.
		CommentRequest.getInstance().request(this.novelId, page, "20", new CommentCallback(this), AppUtils.getDeviceInfo(this));
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list, true, false);
		this.novelId = getIntent().getStringExtra("novelid");
		tvTitle.setText("全部评论");
		this.activity = this;
		this.footerView = getLayoutInflater().inflate(R.layout.layout_footer,null);
		this.commentList = ((ListView) findViewById(R.id.comment_list));
		// The footer is added before setAdapter, which older ListView versions require.
		this.commentList.addFooterView(this.footerView);
		this.commentAdapter = new CommentAdapter(this);
		this.commentList.setAdapter(this.commentAdapter);
		requestComments("1", this.novelId);
		this.commentList.setOnScrollListener(new CommentScrollListener(this));
		((SildingFinishLayout) findViewById(R.id.sildingFinishLayout))
				.setOnSildingFinishListener(new CommentFinishListener(this));
		this.commentInput = ((EditText)findViewById(R.id.title_input));
		this.backButton = ((ImageView)findViewById(R.id.title_back_btn));
		this.backButton.setOnClickListener(new CommentImageClickListener(this));
	}

}
