/*
 * Gets the book and one catalog page through launch's extras, shows that page, and wires the list
 * and the previous and next buttons to listeners. A page change goes through loadChapterPage,
 * whose callback calls showPage; a chosen chapter goes to openChapter. chapterList always holds
 * the page shown, and the page listeners read its page number and id from it.
 */
package com.telsario.reader.yidong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telsario.cmread.CmbookPaySDK;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.cmread.model.CmContentInfo;
import com.telsario.reader.android.R;
import com.telsario.reader.android.activity.BaseActivity;
import com.telsario.reader.android.util.AppUtils;

/**
 * The catalog of a China Mobile book, a page of 20 chapters at a time. A tapped chapter opens in
 * YDReadOnlineActivity, which orders it through the SDK when it is not free.
 */
public class ChapterListActivity extends BaseActivity
{
	CmContentInfo contentInfo;
	CmChapterList chapterList;
	ChapterAdapter chapterAdapter;
	/** True while a page of the catalog is being fetched; taps on chapters wait for it. */
	boolean isLoading = false;
	CmbookPaySDK paySdk;
	ListView chapterListView;
	TextView pageView;

	public static void launch(Activity activity, CmContentInfo contentInfo, CmChapterList chapterList)
	{
		Intent intent = new Intent(activity, ChapterListActivity.class);
		// These extra names must match those read in onCreate, where a missing one makes the
		// screen finish at once.
		intent.putExtra("ContentInfo", contentInfo);
		intent.putExtra("ChapterList", chapterList);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cm_chapter_list, true, false);
		paySdk = CmbookPaySDK.getInstance(this);
		contentInfo = (CmContentInfo) getIntent().getSerializableExtra("ContentInfo");
		CmChapterList list = (CmChapterList) getIntent().getSerializableExtra("ChapterList");
		if (contentInfo == null || list == null)
		{
			finish();
			return;
		}
		tvTitle.setText(contentInfo.getShowName());
		pageView = (TextView) findViewById(R.id.tv_cm_page);
		chapterListView = (ListView) findViewById(R.id.lv_cm_chapters);
		// The adapter gets this activity as context, so no row here is highlighted as the current
		// chapter.
		chapterAdapter = new ChapterAdapter(this, list.getChapterList());
		chapterListView.setAdapter(chapterAdapter);
		chapterListView.setOnItemClickListener(new ChapterItemClickListener(this));
		((Button) findViewById(R.id.btn_cm_prev_page)).setOnClickListener(new PrevPageClickListener(this));
		((Button) findViewById(R.id.btn_cm_next_page)).setOnClickListener(new NextPageClickListener(this));
		showPage(list);
	}

	/** Fetches another page of the catalog; CatalogPageCallback shows it. */
	void loadChapterPage(String cmId, long page)
	{
		isLoading = true;
		AppUtils.showLoading(this);
		paySdk.getCmBookChapter(cmId, page, new CatalogPageCallback(this, page));
	}

	void showPage(CmChapterList list)
	{
		chapterList = list;
		chapterAdapter.setChapters(list.getChapterList());
		// Ceiling division: 45 chapters at 20 a page give (45 + 19) / 20 = 3 pages, and an empty
		// catalog still shows 1.
		int pageCount = (list.getTotalSize() + CmChapterList.PAGE_SIZE - 1) / CmChapterList.PAGE_SIZE;
		pageView.setText("第" + list.getPage() + "/" + Math.max(1, pageCount) + "页");
		// Each new page opens scrolled to its first row.
		chapterListView.setSelection(0);
	}

	/** Opens the tapped chapter in the reader. */
	void openChapter(CmChapterList.CmChapter chapter)
	{
		if (chapter == null)
		{
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("isLocal", false);
		bundle.putString("tag", ChapterListActivity.class.getSimpleName());
		bundle.putSerializable("Chapter", chapter);
		bundle.putSerializable("ContentInfo", contentInfo);
		YDReadOnlineActivity.launchWithBundle(this, bundle);
	}
}
