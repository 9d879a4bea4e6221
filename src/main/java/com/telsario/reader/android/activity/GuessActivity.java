/*
 * Shows recommended books filtered by up to five category tags, with controls for adding tags.
 * reloadTags reads the tags from BookmarkManager, restores each tag's saved position and page
 * count from the guess_state_pre preferences, and reuses any existing ClassTagView that equals a
 * rebuilt one. It also makes sure some tag is selected and marks the last one. onCreate wires a
 * BookListAdapter over a GuessDataSource, and onActivityResult rebuilds the tags when request 1009
 * returns success. positionKey and pageCountKey form the per-tag preference keys.
 */
package com.telsario.reader.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.adapter.BookListAdapter;
import com.telsario.reader.android.adapter.GuessDataSource;
import com.telsario.reader.android.data.ClassTagItem;
import com.telsario.reader.android.data.ClassTagView;
import com.telsario.reader.android.data.TClassTag;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.widget.SildingFinishLayout;

import java.util.ArrayList;
import java.util.List;

public class GuessActivity extends BaseActivity {
	private ListView listView;
	GuessDataSource dataSource;
	BookListAdapter tagAdapter;
	List tagViews = new ArrayList();
	Activity activity;
	ImageView addButton;
	SharedPreferences prefs;

	LinearLayout tagContainer;

	/**
	 * A fixed lookup from one code to another; any code not listed, including 0 or a negative one,
	 * gives 78. For example, 7 gives 63 and 62 gives 112.
	 */
	public static int mapCategoryCode(int index) {
		switch (index) {
			case 7:
				return 63;
			case 8:
				return 64;
			case 9:
				return 62;
			case 11:
				return 66;
			case 12:
				return 65;
			case 13:
				return 69;
			case 14:
				return 67;
			case 15:
				return 68;
			case 16:
				return 70;
			case 18:
				return 72;
			case 19:
				return 71;
			case 20:
				return 73;
			case 21:
				return 74;
			case 53:
				return 75;
			case 54:
				return 77;
			case 55:
				return 76;
			case 62:
				return 112;
			case 65:
				return 106;
			case 66:
				return 107;
			case 67:
				return 108;
			case 68:
				return 109;
			case 69:
				return 110;
			case 70:
				return 111;
			default:
				return 78;
		}
	}

	private ClassTagView createTagView(TClassTag tag) {
		return new ClassTagView(tag, activity, new GuessTagViewFactory(this));
	}

	/**
	 * Preference key for a tag's saved position, for example "abc" gives "abcPosition".
	 */
	static public String positionKey(String key) {
		return key + "Position";
	}

	/**
	 * The suffix here is lowercase, so "abc" gives "abcpagecount".
	 */
	static public String pageCountKey(String key) {
		return key + "pagecount";
	}

	private void reloadTags() {
		// The old views are kept so that a rebuilt tag equal to an old one, by ClassTagView
		// equality, reuses the old view and whatever state it holds.
		List previousTagViews = new ArrayList();
		previousTagViews.addAll(tagViews);
		tagViews.clear();
		tagContainer.removeAllViews();

		List classTags = BookmarkManager.getInstance().getClassTags(ReaderApplication.getUserInfo().getUserId());
		if (classTags != null && !classTags.isEmpty()) {
			int classTagCount = 0;
			for (Object classTag : classTags) {
				String tagName = ((ClassTagItem) classTag).getName();
				String tagTitle = ((ClassTagItem) classTag).getTitle();
				// 避免出现异常标题
				if (tagTitle != null && tagName != null) {
					TClassTag tag = new TClassTag();
					tag.name = tagName;
					tag.title = tagTitle;
					loadTagState(tag);
					ClassTagView button = createTagView(tag);
					if (previousTagViews.contains(button)) {
						ClassTagView currentItem = (ClassTagView) previousTagViews.get(previousTagViews.lastIndexOf(button));
						button = currentItem;
					}
					tagViews.add(button);
					tagContainer.addView(button.getView());
					classTagCount++;
				} // end if (tagTitle !=null && tagName != null)
				// 最多保留五个
				if (classTagCount == 5) {
					break;
				}
			}
		}

		ClassTagView chosenView = (ClassTagView) tagContainer.getTag();
		// If the view stored as the container's tag is absent or no longer among the rebuilt
		// views, the first tag is selected. With no tags at all, a placeholder add-tag view is
		// created and selected instead, so tagViews is never empty when the last entry is marked.
		if (chosenView == null || !tagViews.contains(chosenView)) {
			if (tagViews.size() > 0) {
				// 选择第一个
				((ClassTagView) tagViews.get(0)).select();
			} else {
				TClassTag tag = new TClassTag();
				tag.name = "";
				tag.title = "添加分类猜的更准";
				loadTagState(tag);

				ClassTagView button = createTagView(tag);
				button.markAddTag();
				tagViews.add(button);
				tagContainer.addView(button.getView());

				button.select();
			}
		}

		// 标记最后一个标签
		((ClassTagView) tagViews.get(tagViews.size() - 1)).markLast();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1009 is acted on, and only when its data carries success=true; resultCode
		// is not checked. A null Intent returns before super is called.
		if (requestCode == 1009) {
			if (data == null) {
				return;
			}
			boolean success = data.getBooleanExtra("success", false);
			if (success) {
				reloadTags();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guess, true, false);
		activity = this;
		tvTitle.setText("猜你喜欢");
		ivRight.setText("");
		ivRight.setVisibility(View.VISIBLE);
		ivRight.setOnClickListener(new GuessAddClickListener(this));
		((ImageView) findViewById(R.id.img_setting)).setVisibility(View.VISIBLE);

		tagContainer = (LinearLayout) findViewById(R.id.tag_contianer);
		listView = (ListView) findViewById(R.id.listview);

		addButton = (ImageView) findViewById(R.id.tag_add);
		addButton.setOnClickListener(new GuessRefreshClickListener(this));

		// 滑动关闭
		((SildingFinishLayout) findViewById(R.id.ly_sylyid)).setOnSildingFinishListener(new GuessSlideFinishListener(
				this));

		// Opened before reloadTags runs, because loadTagState restores nothing while prefs is
		// null.
		prefs = activity.getSharedPreferences("guess_state_pre", Context.MODE_PRIVATE);

		// The footer is added before setAdapter.
		listView.addFooterView(new View(activity));
		Log.e("DAI", "listView.addFooterView(new View(getActivity()));");
		dataSource = new GuessDataSource((ReaderApplication) activity.getApplication());

		tagAdapter = new BookListAdapter(activity, dataSource);
		tagAdapter.setListType(3);
		tagAdapter.setOnTagSelectedListener(new GuessTagClickListener(this));

		listView.setAdapter(tagAdapter);

		reloadTags();
	}

	boolean pendingReload = false;

	@Override
	public void onResume() {
		super.onResume();
		// Every resume makes the add button clickable again and clears pendingReload.
		addButton.setClickable(true);
		pendingReload = false;
	}

	/**
	 * A stored position of 0, or none at all, becomes 1, and any other stored value is used as is.
	 * pageCount is set only when a nonzero value is stored; otherwise TClassTag's own value stays.
	 * For example, with nothing saved for "abc", position becomes 1 and pageCount is left alone.
	 */
	private void loadTagState(TClassTag tag) {
		if (prefs != null) {
			int position = prefs.getInt(GuessActivity.positionKey(tag.name), 0);
			if (position != 0) {
				tag.position = position;
			} else {
				tag.position = 1;
			}

			int pageCount = prefs.getInt(GuessActivity.pageCountKey(tag.name), 0);
			if (pageCount != 0) {
				tag.pageCount = pageCount;
			}
		}
	}
}
