/*
 * Lets the user choose preference tags across three tabs. Each tab has its own tag list from
 * TagManager and its own map of list index to Boolean selection. currentTags and currentSelection
 * always point at the visible tab's data, which PreferenceAdapter shows. Tags that were chosen
 * before come in as a comma-separated "preference" extra and are marked once the lists are loaded.
 * Save returns the chosen names and TClassTag objects as the result and stores the tags for the
 * user through BookmarkManager.
 */
package com.telsario.reader.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.data.TClassTag;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.manager.TagManager;
import com.telsario.reader.android.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreferenceSettingActivity extends BaseActivity implements View.OnClickListener{

	private TextView firstTab;
	private TextView secondTab;
	private TextView thirdTab;
	private LinearLayout firstIndicator;
	private LinearLayout secondIndicator;
	private LinearLayout thirdIndicator;
	private TextView selectedTab;
	private LinearLayout selectedIndicator;
	private Handler callbackHandler;

	/**
	 * refreshTags replaces these with TagManager's lists.
	 */
	private List firstTagList = new ArrayList();
	private List secondTagList = new ArrayList();
	private List thirdTagList = new ArrayList();

	/**
	 * currentTags is cleared and refilled, while currentSelection is reassigned to a tab's own
	 * map, so selections written through it land directly in that tab's map.
	 */
	List currentTags = new ArrayList();
	Map currentSelection = new HashMap();

	private Map firstSelection = new HashMap();
	private Map secondSelection = new HashMap();
	private Map thirdSelection = new HashMap();

	/**
	 * selectedTags holds names and selectedTagObjects the matching TClassTag objects; the latter
	 * is declared as ArrayList because putParcelableArrayListExtra needs one.
	 */
	List selectedTags = new ArrayList();
	ArrayList selectedTagObjects = new ArrayList();

	private String userId;
	private SharedPreferences prefs;
	private ListView prefListView;
	PreferenceAdapter prefAdapter;

	private void bindViews(){
		secondTab = (TextView) findViewById(R.id.preferences_second_tab);
		firstTab = (TextView) findViewById(R.id.preferences_first_tab);
		thirdTab = (TextView) findViewById(R.id.preferences_third_tab);
		secondIndicator = (LinearLayout) findViewById(R.id.pref_second_indicator);
		firstIndicator = (LinearLayout) findViewById(R.id.pref_first_indicator);
		thirdIndicator = (LinearLayout)findViewById(R.id.pref_third_indicator);
		this.prefListView = ((ListView)findViewById(R.id.prefence_listview));
		this.selectedTab = this.firstTab;
		this.selectedIndicator = this.firstIndicator;
		this.secondTab.setFocusable(true);
		this.secondTab.setOnClickListener(this);
		this.firstTab.setOnClickListener(this);
		this.thirdTab.setOnClickListener(this);
		((Button)findViewById(R.id.pref_help_btn)).setOnClickListener(this);
		((Button)findViewById(R.id.pref_default_btn)).setOnClickListener(this);
	}
	
	private void switchTab(TextView oldTab,
		    TextView newTab,
		    LinearLayout oldIndicator,
		    LinearLayout newIndicator)
		  {
		    // The old tab goes dark and the new tab is highlighted; the indicator moves under it.
		    oldTab.setTextColor(getResources().getColor(R.color.common_text_dark_color));
		    newTab.setTextColor(getResources().getColor(R.color.common_text_high_color));
		    oldIndicator.setVisibility(View.INVISIBLE);
		    newIndicator.setVisibility(View.VISIBLE);
		  }

	private void loadPreferences(){
		// When tags still need loading they are fetched with callbackHandler; otherwise the screen
		// is filled at once.
		if (TagManager.getInstance().needsLoad())
			TagManager.getInstance().loadTags(this.callbackHandler, null);
		else
			refreshTags();
			
	}
	
	final void refreshTags(){
		this.firstTagList = TagManager.getInstance().getFirstTagList();
	    this.secondTagList = TagManager.getInstance().getSecondTagList();
	    this.thirdTagList = TagManager.getInstance().getThirdTagList();
	    this.currentTags.clear();
	    this.currentTags.addAll(this.firstTagList);
	    // Order matters: initSelections sets every index to false, so markSelectedTags must run
	    // after it or its marks would be wiped.
	    parseSavedPreferences();
	    initSelections();
	    markSelectedTags();
	    // prefAdapter is created in onCreate before loadPreferences, so it exists when this runs.
	    this.prefAdapter.notifyDataSetChanged();
	}

	private void initSelections(){
		for (int i = 0; i < this.firstTagList.size(); i++)
		      this.firstSelection.put(Integer.valueOf(i), Boolean.valueOf(false));
		for (int i = 0; i < this.secondTagList.size(); i++)
			this.secondSelection.put(Integer.valueOf(i), Boolean.valueOf(false));
		for (int i = 0; i < this.thirdTagList.size(); i++)
			this.thirdSelection.put(Integer.valueOf(i), Boolean.valueOf(false));
		// Starts on the first tab, matching the tab and indicator chosen in bindViews.
		this.currentSelection = this.firstSelection;
	}

	private void parseSavedPreferences(){
		Intent intent = getIntent();
		// For "A,尚未设置,B" the names A and B are added; 尚未设置 ("not set yet") is skipped. Names are
		// appended without clearing selectedTags.
		if ((intent != null) && (StringUtils.hasText(intent.getStringExtra("preference"))))
			for (String str : intent.getStringExtra("preference").split(","))
				if (!"尚未设置".equals(str))
					this.selectedTags.add(str);
	}

	private void markSelectedTags(){
		// Each saved name is matched by name against all three lists, stopping at the first hit in
		// each; a name in two lists is marked in both and added twice to selectedTagObjects, and a
		// name with no match is ignored.
		if ((this.selectedTags != null) && (!this.selectedTags.isEmpty()))
			for (String s : (List<String>)this.selectedTags){
				int i = 0;
				while (i < firstTagList.size()){
					TClassTag tag = (TClassTag)firstTagList.get(i);
					if (s.equals(tag.name)){
						this.firstSelection.put(Integer.valueOf(i), Boolean.valueOf(true));
						this.selectedTagObjects.add(tag);
						break;
					}
					i++;
				}
				int j = 0;
				while (j < this.secondTagList.size()){
					TClassTag tag = (TClassTag)this.secondTagList.get(j);
					if (s.equals(tag.name)){
						this.secondSelection.put(Integer.valueOf(j), Boolean.valueOf(true));
						this.selectedTagObjects.add(tag);
						break;
					}
					j++;
				}
				int k = 0;
				while (k < this.thirdTagList.size()){
					TClassTag tag = (TClassTag)thirdTagList.get(k);
					if (s.equals(tag.name)){
						this.thirdSelection.put(Integer.valueOf(k), Boolean.valueOf(true));
						this.selectedTagObjects.add(tag);
						break;
					}
					k++;
				}
			}
	}

	@Override
	public void onClick(View view) {
		TextView clickedTab = (TextView) view;
		switch (view.getId()) {
		// Each tab case moves the highlight, copies that tab's list into currentTags, points
		// currentSelection at its map, refreshes the adapter and shows only that tab's help view.
		case R.id.preferences_first_tab:
			switchTab(selectedTab, clickedTab, selectedIndicator,
					firstIndicator);
			selectedTab = clickedTab;
			selectedIndicator = firstIndicator;
			currentTags.clear();
			currentTags.addAll(firstTagList);
			currentSelection = firstSelection;
			prefAdapter.notifyDataSetChanged();
			findViewById(R.id.pref_help1).setVisibility(View.VISIBLE);
			findViewById(R.id.pref_help2).setVisibility(View.INVISIBLE);
			findViewById(R.id.pref_help3).setVisibility(View.INVISIBLE);
			break;
		case R.id.preferences_second_tab:
			switchTab(selectedTab, clickedTab, selectedIndicator,
					secondIndicator);
			selectedTab = clickedTab;
			selectedIndicator = secondIndicator;
			currentTags.clear();
			currentTags.addAll(secondTagList);
			currentSelection = secondSelection;
			prefAdapter.notifyDataSetChanged();
			findViewById(R.id.pref_help1).setVisibility(View.INVISIBLE);
			findViewById(R.id.pref_help2).setVisibility(View.VISIBLE);
			findViewById(R.id.pref_help3).setVisibility(View.INVISIBLE);
			break;
		case R.id.preferences_third_tab:
			switchTab(selectedTab, clickedTab, selectedIndicator,
					thirdIndicator);
			selectedTab = clickedTab;
			selectedIndicator = thirdIndicator;
			currentTags.clear();
			currentTags.addAll(thirdTagList);
			currentSelection = thirdSelection;
			prefAdapter.notifyDataSetChanged();
			findViewById(R.id.pref_help1).setVisibility(View.INVISIBLE);
			findViewById(R.id.pref_help2).setVisibility(View.INVISIBLE);
			findViewById(R.id.pref_help3).setVisibility(View.VISIBLE);
			break;
		case R.id.tvSave:
			// With no selection the activity finishes without setting a result, so the caller gets
			// RESULT_CANCELED.
			if (!selectedTags.isEmpty()) {
				String joined = StringUtils.join(selectedTags);
				Intent intent = new Intent();
				intent.putExtra("preference", joined);
				intent.putParcelableArrayListExtra("tag", selectedTagObjects);
				// the caller (guess-you-like) reloads the tags from the database on "success"
				BookmarkManager.getInstance().saveClassTags(ReaderApplication.getUserAccount().getUserId(), selectedTagObjects);
				intent.putExtra("success", true);
				setResult(RESULT_OK, intent);
			}
			finish();
			break;
		case R.id.pref_default_btn:
			// Returns RESULT_OK with an empty intent, without the "success" flag.
			setResult(RESULT_OK, new Intent());
			finish();
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preference, true, false);
		setTitle("个人偏好");
		tvSave.setText("保存");
		tvSave.setVisibility(View.VISIBLE);
		tvSave.setTextColor(Color.RED);
		tvSave.setOnClickListener(this);
		// Falls back to "0" when the account has no user id.
		userId = StringUtils.hasText(ReaderApplication.getUserAccount().getUserId()) ? ReaderApplication
				.getUserAccount().getUserId() : "0";
		callbackHandler = new PreferenceHandler(this);
		this.prefAdapter = new PreferenceAdapter(this);
		this.prefs = this.mActivity.getSharedPreferences(
				ChooseLikeActivity.PREF_NAME, 0);
		bindViews();
		loadPreferences();
		this.prefListView.setAdapter(this.prefAdapter);
		this.prefListView.setOnItemClickListener(new PreferenceItemClickListener(this));
	}

}
