/*
 * Lists the comments of one chapter. onCreate reads the book and chapter ids, sets up the list
 * with a loading footer, the scroll and close listeners, and requests the first page. loadNextPage
 * and ChapterCommentCallback share the loading, pageIndex, comments and commentPage fields. The
 * request sets loading, and the callback clears it, appends the page and updates pageIndex. The
 * scroll listener compares comments.size() with commentPage.total to decide whether to ask again.
 */
package com.telsario.reader.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.adapter.CommentAdapter;
import com.telsario.reader.android.data.CommentInfo;
import com.telsario.reader.android.data.CommentPage;
import com.telsario.reader.android.net.request.CommentRequest;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.widget.SildingFinishLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of one chapter, opened from the reader's menu (extras "novelid", "chapterid", "pos",
 * "novelname"): 20 a page, the next page loading when the list is scrolled to its end.
 */
public class ChapterCommentListActivity extends BaseActivity {

	String novelId;
	String chapterId;
	ListView commentList;
	View footerView;
	CommentAdapter commentAdapter;
	List<CommentInfo> comments = new ArrayList<CommentInfo>();
	/**
	 * Starts as an empty page object, so the scroll listener can read total before any page has
	 * arrived.
	 */
	CommentPage commentPage = new CommentPage();
	int pageIndex = 0;
	boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list, true, false);
		novelId = getIntent().getStringExtra("novelid");
		chapterId = getIntent().getStringExtra("chapterid");
		CharSequence name = getIntent().getCharSequenceExtra("novelname");
		tvTitle.setText(name != null && name.length() > 0 ? name + " 本章评论" : "本章评论");
		// Inflated without a parent, because the list adds it through addFooterView.
		footerView = getLayoutInflater().inflate(R.layout.layout_footer, null);
		commentList = (ListView) findViewById(R.id.comment_list);
		commentList.addFooterView(footerView);
		commentAdapter = new CommentAdapter(this);
		commentList.setAdapter(commentAdapter);
		commentList.setOnScrollListener(new ChapterCommentScrollListener(this));
		((SildingFinishLayout) findViewById(R.id.sildingFinishLayout))
				.setOnSildingFinishListener(new ChapterCommentCloseListener(this));
		findViewById(R.id.title_back_btn).setOnClickListener(new ChapterCommentCloseListener(this));
		loadNextPage();
	}

	/** Asks for the page after the last one loaded, unless a request is on its way. */
	void loadNextPage() {
		if (loading) {
			return;
		}
		loading = true;
		// The footer is removed when a load fails or the list ends, so it is added back before
		// another request.
		if (commentList.getFooterViewsCount() == 0) {
			commentList.addFooterView(footerView);
		}
		// Page number and page size are sent as strings; the first call asks for page 1, 20
		// comments a page.
		CommentRequest.getInstance().request(novelId, chapterId, String.valueOf(pageIndex + 1), "20",
				new ChapterCommentCallback(this), AppUtils.getDeviceInfo(this));
	}
}
