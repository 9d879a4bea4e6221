/*
 * Runs the search screen. It combines a hot-word grid, topic and zone entry rows, a search-history
 * list and a paged result list. onCreate wires the grids, history and entry rows, then runs
 * initSearchViews, handleSearchIntent and loadRecommend in that order. Keyword searches go through
 * search() for page 1 and loadNextPage() for later pages, sharing keyword and pageInfo; network
 * callbacks fill resultItems and the adapters. uiHandler and timeoutHandler carry delayed work: a
 * keyword tip posted 800 ms after scheduleSearch(100, …) unless scheduleSearch(200, …) cancels it
 * first.
 */
package com.telsario.reader.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.telsario.cmread.CmbookPaySDK;
import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.adapter.SearchResultAdapter;
import com.telsario.reader.android.adapter.MoneyGridItem;
import com.telsario.reader.android.data.UserInfo;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.widget.ChooseMoneyGridView;
import com.telsario.reader.android.widget.MyListView;
import com.telsario.reader.yidong.common.YidongHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SearchActivity
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
	final static String TAG = SearchActivity.class.getSimpleName();
	
	private Button searchButton = null;
	ListView resultList = null;
	com.telsario.reader.android.adapter.SimpleListAdapter suggestAdapter = null;
	EditText searchInput = null;
	
	List resultItems = new ArrayList();
	SearchResultAdapter searchResultAdapter;
	com.telsario.reader.android.data.SearchData searchParams = new com.telsario.reader.android.data.SearchData();
	View footerView = null;
	/**
	 * Paging state for result lists: pageNo is the last page requested and pageCount the total,
	 * compared in loadNextPage.
	 */
	com.telsario.reader.android.data.BookPage pageInfo = new com.telsario.reader.android.data.BookPage();
	String keyword = "";
	/**
	 * When true, search() adds a new footer view to the result list before clearing the old
	 * results, then resets the flag.
	 */
	boolean loadingMore = false;
	/**
	 * Set once a search launched from the intent is shown, and cleared when the back key hides the
	 * results.
	 */
	boolean searchShown = false;
	
	Handler uiHandler = new SearchResultHandler(this);
	
	/** recommend grid view */
	private GridView hotGrid;
	/** 后台读取的推荐关键词热词微变 */
	com.telsario.reader.android.adapter.HotWordAdapter gridAdapter;
	com.telsario.reader.android.data.HotWordData hotWords;
	/**
	 * Time of the last showToast call in milliseconds, used to space out toasts.
	 */
	private long lastToastTime = 0;
	String searchFrom = "";
	
	private ImageView refreshButton;
	Activity activity;
	/** 免费专区入口 */
	private RelativeLayout freeEntry;
	/** 专题入口 */
	private RelativeLayout topicEntry;
	/** 特色专题详情 */
	private RelativeLayout topicDetailEntry;
	private RelativeLayout monthlyEntry;
	
	String searchSource = "";
	
	com.telsario.reader.yidong.BookSummary yidongPayHelper = null;
	
	/**
	 * Asks for 20 hot words; fromCache is passed through to HotWordsCallback, which fills
	 * gridAdapter.
	 */
	private void loadRecommend(boolean fromCache) {
		com.telsario.reader.android.net.api.HotWordsRequest.getInstance().request("20",
				new HotWordsCallback(this, fromCache), AppUtils.checkNetwork(SearchActivity.this));
	}
	
	/**
	 * search
	 * 
	 * @param keywords
	 */
	final void search(String keywords) {
		resultList.setVisibility(View.VISIBLE);
		if (loadingMore) {
			resultList.addFooterView(createFooterView());
			loadingMore = false;
		}
		resultItems.clear();

		com.telsario.reader.android.net.api.SearchRequest.getInstance().request(
				YidongHelper.getUserId(activity), "1", "20",
				keywords, new SearchCallback(this, keywords), AppUtils.checkNetwork(SearchActivity.this));
	}
	
	/**
	 * Only a non-empty "SEARCH_WORDS" extra puts the text in the box and runs a search; otherwise
	 * the screen is left as it is.
	 */
	private void handleSearchIntent() {
		// Read the search key from intent
		String keywords = getIntent().getStringExtra("SEARCH_WORDS");
		if (!TextUtils.isEmpty(keywords)) {
			searchInput.setText(keywords);
			search(keywords);
			searchShown = true;
		}
	}

	private void initDefaults() {

	}
	
	/**
	 * The footer is added before setAdapter because older ListView versions reject addFooterView
	 * once an adapter is set.
	 */
	private void initSearchViews() {
		searchResultAdapter = new SearchResultAdapter(this);
		searchButton = (Button) findViewById(R.id.btn_search);
		searchInput = (EditText) findViewById(R.id.edit_search);
		clearButton = (ImageView) findViewById(R.id.iv_clear);
		clearButton.setOnClickListener(this);
		// 软键盘显示搜索键
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		resultList = (ListView) findViewById(R.id.list_result);
		resultList.setVisibility(View.INVISIBLE);
		
		searchResultAdapter = new SearchResultAdapter(this);
		resultList.addFooterView(createFooterView());
		resultList.setAdapter(searchResultAdapter);
		resultList.setFocusable(true);
		resultList.setFocusableInTouchMode(true);
		resultList.requestFocus();
		resultList.requestFocusFromTouch();

		searchButton.setOnClickListener(new SearchButtonClickListener(this));

		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		resultList.setOnItemClickListener(new ResultItemClickListener(this));
	}
	
	/**
	 * Inflates a new footer each call and keeps the latest one in footerView.
	 */
	private View createFooterView() {
		footerView = getLayoutInflater().inflate(
				R.layout.book_list_footer, null);
		return footerView;
	}
	
	/**
	 * Hides the keyboard at once, then again 100 ms later through HideKeyboardTask.
	 */
	final void hideKeyboardDelayed() {
		hideKeyboard(this);
		new Handler().postDelayed(new HideKeyboardTask(this), 100);
	}
	
	/**
	 * Hides the keyboard only when the input method is active and a focused view with a window
	 * token exists, so it can be called when nothing has focus.
	 */
	final void hideKeyboardIfShown() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isOpen = imm.isActive();
		if (isOpen && activity.getCurrentFocus() != null
				&& activity.getCurrentFocus().getWindowToken() != null) {
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * wrap keywords to GridData
	 */
	protected List wrapKeywords(List keywords) {
		List data = new ArrayList();
		for (int i = 0; i < keywords.size(); i++) {
			final MoneyGridItem gridData = new MoneyGridItem(moneyAdapter);
			gridData.text = (String) keywords.get(i);
			data.add(i, gridData);
		}
		return data;
	}
	
	/**
	 * Loads up to 6 topics from page 1 of list "165" into TopicListCallback.
	 */
	public void loadTopics() {
		new com.telsario.reader.android.net.request.TopicListRequest().request("165", 1, 6,
				new TopicListCallback(this), AppUtils.checkNetwork(this));
	}

	/**
	 * what 200 cancels any pending message 100; what 100 posts message 100 with time as its
	 * payload after 800 ms; other values do nothing.
	 */
	public void scheduleSearch(int what, int time) {
		if (what == 200) {
			timeoutHandler.removeMessages(100);
		} else if (what == 100) {
			Message msg = new Message();
			msg.what = 100;
			msg.obj = time;
			timeoutHandler.sendMessageDelayed(msg, 800);
		}
	}

	Handler timeoutHandler = new KeywordTipHandler(this);
	
	public void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Integer division means at least 2000 ms must pass between calls: a gap of 1999 ms gives 1,
	 * which is not above 1, so nothing is shown. lastToastTime is updated even when the toast is
	 * skipped, so calls that keep coming within 2 s show nothing.
	 */
	public void showToast(Activity activity, String text) {
		long nowTime = System.currentTimeMillis();
		if ((nowTime - lastToastTime) / 1000 > 1) {
			Toast toast = Toast
					.makeText(SearchActivity.this.getApplicationContext(),
							text, 500);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		lastToastTime = nowTime;
	}
	/** 清空搜索框按钮 */
	ImageView clearButton;
	/**
	 * 历史搜索的关键词内容列表.
	 */
	MyListView historyList;
	/**
	 * 历史搜索的关键词列表结合.
	 */
	List historyWords;
	ScrollView searchScroll;
	private ChooseMoneyGridView moneyGrid;
	
	com.telsario.reader.android.adapter.MoneyGridAdapter moneyAdapter;
	/**
	 * Adds the record that the user has already searched for.
	 * 
	 * @param keyword
	 */
	public boolean saveHistory(String keyword) {
		boolean flag = false;
		if(!TextUtils.isEmpty(keyword)){
			BookmarkManager.getInstance()
					.addSearchHistory(keyword);
			// 更新列表
			historyWords = BookmarkManager.getInstance().getSearchHistory();
			searchScroll.findViewById(R.id.ll_history).setVisibility(View.VISIBLE);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.history_item, R.id.tv_history, historyWords);
			historyList.setAdapter(adapter);
			flag = true;
		}
		return flag;
		
	}
	
	/**
	 * Shows a progress indicator and sends the keyword with the current account, user id and
	 * channel id; RequestSearchCallback receives the keyword too.
	 */
	protected void requestSearch(String keyword) {
		AppUtils.showProgress(activity);

		new com.telsario.reader.android.net.api.KeywordSearchRequest().request(keyword,
				UserInfo.getInstance().account, UserInfo.getInstance().userId,
				ReaderApplication.getInstance().getChannelId(), new RequestSearchCallback(this, keyword),
				AppUtils.checkNetwork(activity));
	}
	
	/**
	 * Moves pageNo forward before comparing it with pageCount: from page 1 of 3 it requests page 2
	 * and returns true. At page 3 it moves to 4, sends nothing and returns false.
	 */
	public boolean loadNextPage() {
		boolean flag = false;
		if (++pageInfo.pageNo <= pageInfo.pageCount) {
			searchResultAdapter.notifyDataSetChanged();
			com.telsario.reader.android.net.api.SearchRequest.getInstance().request(YidongHelper.getUserId(activity), pageInfo.pageNo + "",
					"20", keyword, new NextPageCallback(this), AppUtils.checkNetwork(this));
			flag = true;
		}
		return flag;
	}
	
	CmbookPaySDK paySdk;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clear:
			// Clearing the text switches back from results to the history view.
			searchInput.setText("");
			searchScroll.setVisibility(View.VISIBLE);
			historyList.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.GONE);
			break;
		case R.id.btn_refresh:
			// Passes false, unlike the true used in onCreate.
			loadRecommend(false);
			break;
		case R.id.rl_free_entry:		// 点击免费专区进入免费专区列表
			FreeActivity.start(SearchActivity.this, "13");
			break;
		case R.id.rl_topic_entry: 		// 进入专题列表页
			Intent intent = new Intent(activity, TopicActivity.class);
			intent.putExtra("code", 1);
			startActivity(intent);
			break;
		case R.id.rl_topic_detail_entry:// 点击专题进入专题详情
			TopicDetailActivity.start(SearchActivity.this, "19", "折扣专区");
			break;
		case R.id.rl_monthly_entry:
			MonthlyActivity.start(activity);
			break;
		}
	}
	
	CmbookPaySDK.CmbookDetailListener detailListener = new CmbookDetailCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// activity is set first because later calls such as isNetworkConnected and
		// hideKeyboardIfShown read it.
		activity = this;
		setContentView(R.layout.activity_search, true, false);
		
		paySdk = CmbookPaySDK.getInstance(this);
		
		tvTitle.setText(R.string.title_search);
		ivRight.setText("热门");
		ivRight.setVisibility(View.VISIBLE);
		ivDivider.setVisibility(View.VISIBLE);
		
		ivRight.setOnClickListener(new HotMenuClickListener(this));
		
		ivBack.setOnClickListener(new BackClickListener(this));
		
		// 初始化gridview
		hotGrid = (GridView) findViewById(R.id.grid_hot);
		// 换一批
		refreshButton = (ImageView) findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(this);

		gridAdapter = new com.telsario.reader.android.adapter.HotWordAdapter(SearchActivity.this);
		hotGrid.setAdapter(gridAdapter);
		
		freeEntry = (RelativeLayout) findViewById(R.id.rl_free_entry);
		topicEntry = (RelativeLayout) findViewById(R.id.rl_topic_entry);
		topicDetailEntry = (RelativeLayout) findViewById(R.id.rl_topic_detail_entry);
		monthlyEntry = (RelativeLayout) findViewById(R.id.rl_monthly_entry);
		
		freeEntry.setOnClickListener(this);
		topicEntry.setOnClickListener(this);
		topicDetailEntry.setOnClickListener(this);
		monthlyEntry.setOnClickListener(this);

		// 加载推荐专题
		if (AppUtils.isNetworkConnected(activity, false)) {
			// Topics are requested only when a network is available; otherwise any progress
			// indicator is dismissed.
			loadTopics();
		} else {
			AppUtils.dismissProgress();
		}
		
		hotGrid.setOnItemClickListener(new HotWordItemClickListener(this));
		
		searchScroll = (ScrollView)findViewById(R.id.scrollContent);
		historyList = (MyListView) searchScroll
				.findViewById(R.id.list_history);		
		historyList.setOnItemClickListener(new HistoryItemClickListener(this));
		
		searchScroll.findViewById(R.id.iv_delete).setOnClickListener(new ClearHistoryClickListener(this));

		historyWords = BookmarkManager.getInstance().getSearchHistory();
		// The history adapter is bound only when stored history exists; saveHistory binds it
		// later.
		if(historyWords!=null){
			searchScroll.findViewById(R.id.ll_history).setVisibility(
					View.VISIBLE);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.history_item, R.id.tv_history, historyWords);
			historyList.setAdapter(adapter);
		}
		moneyGrid = (ChooseMoneyGridView) searchScroll
				.findViewById(R.id.grid_money);
		moneyAdapter = new com.telsario.reader.android.adapter.MoneyGridAdapter(SearchActivity.this);
		
		moneyGrid.setAdapter(moneyAdapter);
		moneyGrid.setOnItemClickListener(new MoneyItemClickListener(this));
		
		// initSearchViews must run before the scroll listener is set and before
		// handleSearchIntent, because both use resultList and searchInput created there.
		initSearchViews();
		
		resultList.setOnScrollListener(new ResultScrollListener(this));
		
		handleSearchIntent();
		loadRecommend(true);
		initDefaults();
	}
	
	// 隐藏软键盘
	@Override
	protected void onMenu() {
		
		hideKeyboard(this);
		super.onMenu();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On key press the back key only hides the results and returns false; the release in
		// onKeyUp then calls onBack and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			resultList.setVisibility(View.GONE);
			searchShown = false;
			return false;
		}
		return super.onKeyDown(keyCode, event);	
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent replaces the old one so handleSearchIntent reads the latest
		// "SEARCH_WORDS" extra.
		setIntent(intent);

		// 搜索关键字
		handleSearchIntent();
	}
}
