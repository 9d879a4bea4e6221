/*
 * Shows the detail page of a China Mobile book and lets the user read it, shelve it, share it,
 * open its comments or jump to recommended books. onCreate reads the ids from the launch intent.
 * loadFromIntent either asks the pay SDK for the detail, passing detailListener, or calls
 * showBookDetail at once when the static contentInfo is already set. showBookDetail binds the
 * views from contentInfo and starts the app-server detail and recommendation requests, whose
 * callbacks are each given this activity. onDestroy clears contentInfo.
 */
package com.telsario.reader.yidong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.telsario.cmread.CmbookPaySDK;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.cmread.model.CmContentInfo;
import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.activity.BaseActivity;
import com.telsario.reader.android.activity.ProductCommentListActivity;
import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.data.BookInfo;
import com.telsario.reader.android.data.BookItem;
import com.telsario.reader.android.data.ReaderSession;
import com.telsario.reader.android.data.UserAccount;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.helper.RecommendHelper;
import com.telsario.reader.android.net.request.BookAddRequest;
import com.telsario.reader.android.net.request.CmccBookRequest;
import com.telsario.reader.android.net.request.RecommendRequest;
import com.telsario.reader.android.net.api.StatisticsManager;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.util.StringUtils;
import com.telsario.reader.android.widget.SildingFinishLayout;
import com.telsario.reader.yidong.helper.DeviceInfoHelper;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Detail screen that also handles every button tap itself and receives the QQ and Weibo share
 * results in onComplete, onError and onCancel.
 */
public class ContentInfoActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener
{

	/**
	 * App-side book id from the "bid" extra; the comment button refuses to open when it is null,
	 * blank or "-".
	 */
	String bookId = "";

	/**
	 * China Mobile content id from the "fid" extra; loadFromIntent backs out when it is empty.
	 */
	String contentId = "";
	private String source = "";
	private String classId = "";
	private String coverUrl = "";

	Context context;
	Activity activity;
	private UserAccount user;

	private TextView titleView = null;
	private Button actionButton = null;
	private SmartImageView coverImage = null;
	TextView storeFlagView = null;
	private TextView authorView = null;
	private TextView chargeDescView = null;
	private TextView clickCountView = null;
	private TextView descView = null;
	private ProgressBar downloadProgress1 = null;
	private ProgressBar downloadProgress2 = null;
	private Button firstButton = null;
	private Button secondButton = null;
	private View progressPanelA = null;
	private View progressPanelB = null;
	private View contentPanel = null;
	private TextView sourceView = null;
	private TextView updateView = null;
	private Button readButton = null;
	private Button addShelfButton = null;
	private LinearLayout bottomLayout = null;
	private int progressLimit = 75;


	private LinearLayout commentLayout;
	private LinearLayout readFirstLayout;
	private LinearLayout shareMenu;
	private LinearLayout shareMask;

	private TextView moreRecommendButton;
	private TextView descExpandButton;
	private LinearLayout weiboShareButton;
	private LinearLayout qqShareButton;
	

	
	/**
	 * 移动——详情
	 */
	public static CmContentInfo contentInfo;

	/**
	 * Singleton pay SDK, set in onCreate before loadFromIntent, which may use it at once.
	 */
	CmbookPaySDK paySdk;
	/**
	 * Its id is the book id that buyChapter passes to pay, so it must be set before a purchase.
	 */
	CmChapterList chapterList;

	/**
	 * Optional tag, type and label; addToBookshelf copies each onto the new Book only when it is
	 * non-empty.
	 */
	String detailTag;
	String detailType;
	String detailLabel;

	LinearLayout recommendLayout;
	ImageView recommendArrow;
	private LinearLayout recommendLayout1;
	private SmartImageView recommendCover1;
	private TextView recommendTitle1;
	private LinearLayout recommendLayout2;
	private SmartImageView recommendCover2;
	private TextView recommendTitle2;
	private LinearLayout recommendLayout3;
	private SmartImageView recommendCover3;
	private TextView recommendTitle3;


	SharedPreferences prefs;
	/**
	 * Read per class id from the recommend_state_pre preferences, defaulting to 1, and sent as
	 * text with the recommendation request.
	 */
	int recommendState;
	/**
	 * Recommendation results; showRecommendPanel shows up to the first three and
	 * showRandomRecommend draws three from the indices below 20.
	 */
	List recommendList = new ArrayList();

	TextView recommendHint;

	RelativeLayout loadingLayout;
	ProgressBar loadingProgress;

	BookSummary bookSummary = null;

	Handler handler = new MessageHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_info_layout, true, false);
		context = this;
		activity = this;
		user = ReaderApplication.getUserAccount();
		ShareSDK.initSDK(this);

		loadingProgress = (ProgressBar) findViewById(R.id.menu_loading_progress);
		loadingLayout = (RelativeLayout) findViewById(R.id.menu_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);

		paySdk = CmbookPaySDK.getInstance(this);

		storeFlagView = (TextView) findViewById(R.id.txt_store_flag);

		// Runs after paySdk and storeFlagView are set, since it may start the detail request or
		// call showBookDetail, which shows storeFlagView.
		loadFromIntent();
		SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) findViewById(R.id.sildingFinishLayout);
		mSildingFinishLayout.setOnSildingFinishListener(new FinishCallback(this));

	}

	/**
	 * Reads every launch extra, then decides how the detail is obtained; a missing extra leaves
	 * its field null, and a null contentId takes the back path like an empty one.
	 */
	private void loadFromIntent()
	{
		Intent intent = getIntent();
		bookId = intent.getStringExtra("bid");
		contentId = intent.getStringExtra("fid");
		source = intent.getStringExtra("src");
		classId = intent.getStringExtra("classid");
		coverUrl = intent.getStringExtra("cover");
		Log.v("BD", "bid = " + bookId);
		Log.v("BD", "contentId = " + contentId);
		Log.v("BD", "src = " + source);
		Log.v("BD", "classid = " + classId);
		Log.v("BD", "cover = " + coverUrl);
		if (TextUtils.isEmpty(contentId))
		{
			onBack();
		}
		else
		{
			// Only the "ydyd" source is handled; any other source leaves the loading layout up and
			// binds no views.
			if (TextUtils.equals(source, "ydyd"))
			{
				// contentInfo is static, so a value left by another instance skips the request and
				// is shown directly.
				if (contentInfo == null)
				{
					paySdk.getCmbookDetail(contentId, detailListener);
				}
				else
				{
					showBookDetail();
				}
			}
		}

	}



	/**
	 * Sets only fid and src, so bid, classid and cover arrive null: recommendations use category
	 * 0, the cover comes from the detail, and the comment button refuses to open.
	 */
	public static void startWithFid(Context context, String fid)
	{
		Intent intent = new Intent(context, ContentInfoActivity.class);
		intent.putExtra("src", "ydyd");
		intent.putExtra("fid", fid);
		context.startActivity(intent);
	}

	/**
	 * Also passes the summary's app book id, class id and cover, which feed the comment button,
	 * the recommendation category and the cover image.
	 */
	public static void startWithBook(Context context, String fid, BookSummary book)
	{
		Intent intent = new Intent(context, ContentInfoActivity.class);
		intent.putExtra("src", "ydyd");
		intent.putExtra("bid", book.bookId);
		intent.putExtra("fid", fid);
		intent.putExtra("classid", book.classId);
		intent.putExtra("cover", book.cover);
		context.startActivity(intent);
	}

	/**
	 * Shows the loading indicator first, then starts a payment only when both the detail and the
	 * chapter are set; PaymentListener is built with the chapter.
	 */
	void buyChapter(CmChapterList.CmChapter chapter)
	{
		AppUtils.showLoading(activity);
		if (contentInfo != null && chapter != null)
		{
			paySdk.pay(this, chapterList.getId(), chapter.getCid(), new PaymentListener(this, chapter));
		}
	}

	/**
	 * Does nothing when the network is down; otherwise opens the tapped recommendation by its
	 * source and records the click with its slot position.
	 */
	void onRecommendClick(BookInfo info, int position)
	{
		if (AppUtils.isNetworkAvailable(this.activity))
		{
			// China Mobile books are looked up through CmccBookRequest with the current user id,
			// and BookInfoCallback is given the book info.
			if (TextUtils.equals("cmcc", info.source))
			{
				new CmccBookRequest().request(info.novelId, info.contentId, ReaderApplication.getUserAccount().getUserId(), info.bookName,
						new BookInfoCallback(this, info), AppUtils.isNetworkAvailable(this.activity, false));
			}
			else
			{
				// Other books load through BookAddRequest by novel id; the 200 call drops any
				// progress message still pending and the 100 call restarts the bar at 30.
				loadChapterList(info.novelId);
				handleProgress(200, 0);
				handleProgress(100, 30);
				loadingProgress.setVisibility(View.VISIBLE);
			}
			StatisticsManager.getInstance().recordEvent("50", "小说详情", "novel", "作品详情推荐作品点击", info.novelId, position, "novel", info.novelId, this.activity);
		}
	}


	/**
	 * Writes the reading position into the logged-in user's record and does nothing for guests, so
	 * addToBookshelf's call has no effect when no one is logged in.
	 */
	private void saveReadRecord(Book book)
	{
		if (ReaderApplication.isLoggedIn())
		{
			UserAccount account = ReaderApplication.getUserAccount();
			BookItem record = BookmarkManager.getInstance().findBookItem(book.novelId, account.getUserId());
			// An existing record only gets its position, percent and update time, the current
			// epoch milliseconds as text; its name, cover and source stay as stored.
			if (record != null)
			{
				record.setLastChapter(book.getLastChapter());
				record.setChapterIndex(book.getChapterIndex());
				record.setPercent(book.getPercent());
				record.setUpdateTime("" + System.currentTimeMillis());
			}
			else
			{
				record = new BookItem();
				record.setAuthor(book.author);
				record.setNovelId(book.novelId);
				record.setBookId(book.novelId);
				record.setBookName(book.bookName);
				record.setChapterIndex(book.getChapterIndex());
				record.setLastChapter(book.getLastChapter());
				record.setChargeMode(book.getChargeMode());
				record.setCoverUrl(book.coverUrl);
				record.setUserId(account.getUserId());
				record.setDescription(book.description);
				record.setPercent(book.getPercent());
				record.setContentId(book.contentId);
				record.setSource(book.source);
			}
			BookmarkManager.getInstance().saveBookItem(record, account.getUserId());
		}

	}

	/**
	 * Asks the server for 20 recommendations in the category derived from classId, passing the
	 * state stored for that class; RecommendListCallback is given both ids.
	 */
	void loadRecommend(String classId, String bookId)
	{
		// A null or empty classId maps from 0; any other text goes through Integer.parseInt, which
		// throws NumberFormatException when it is not a number.
		int categoryId = RecommendHelper.toVirtualCategoryId(classId != null && !"".equals(classId) ? Integer.parseInt(classId) : 0);
		prefs = getSharedPreferences("recommend_state_pre", Context.MODE_PRIVATE);
		recommendState = prefs.getInt(RecommendHelper.getRecommendStateKey(classId), 1);
		RecommendRequest.getInstance().request(DeviceInfoHelper.getDeviceInfo(activity), String.valueOf(categoryId), String.valueOf(recommendState), "20", new RecommendListCallback(this, bookId, classId), AppUtils.isNetworkAvailable(this));

	}

	/**
	 * Fills the three recommendation slots in list order and stops after the third item; with
	 * fewer items the later slots keep what they showed before, so two items fill only slots 1 and
	 * 2.
	 */
	private void showRecommendItems(List list)
	{
		int i = 1;
		for (Object o : list)
		{
			com.telsario.reader.android.data.BookInfo bookInfo = (com.telsario.reader.android.data.BookInfo) o;
			if (i == 1)
			{
				recommendCover1.setImageUrl(AppUtils.formatUrl(bookInfo.coverUrl), Integer.valueOf(R.drawable.cover_defaut));
				recommendTitle1.setText(bookInfo.bookName);
				recommendLayout1.setOnClickListener(new RecommendOneClickListener(this, bookInfo));
			}
			else if (i == 2)
			{
				recommendCover2.setImageUrl(AppUtils.formatUrl(bookInfo.coverUrl), Integer.valueOf(R.drawable.cover_defaut));
				recommendTitle2.setText(bookInfo.bookName);
				recommendLayout2.setOnClickListener(new RecommendTwoClickListener(this, bookInfo));
			}
			else
			{
				// Reached only for the third item, since the loop breaks right after filling this
				// slot.
				recommendCover3.setImageUrl(AppUtils.formatUrl(bookInfo.coverUrl), Integer.valueOf(R.drawable.cover_defaut));
				recommendTitle3.setText(bookInfo.bookName);
				recommendLayout3.setOnClickListener(new RecommendThreeClickListener(this, bookInfo));
			}
			if (i == 3)
			{
				break;
			}
			i++;
		}
	}

	/**
	 * Binds the whole page from contentInfo, so it needs contentInfo set; it starts the app-server
	 * detail request first and ends by loading recommendations and building the share data.
	 */
	final void showBookDetail()
	{
		this.loadBookDetail();

		//设置顶部排版

		tvTitle.setText("书籍详情");
		tvSave.setVisibility(View.VISIBLE);
		tvSave.setText("分享");
		tvSave.setTextColor(getResources().getColor(R.color.book_detail_brief));
		tvSave.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.txt_title);
		titleView.setText(contentInfo.getShowName());
		coverImage = (SmartImageView) findViewById(R.id.img_cover);
		// A cover from the intent wins over the detail's big cover and is stored back after
		// formatting, so later reads of coverUrl see the formatted form.
		if (TextUtils.isEmpty(coverUrl))
		{
			coverImage.setImageUrl(contentInfo.getBigCoverLogo());
		}
		else
		{
			coverUrl = AppUtils.formatUrl(coverUrl);
			coverImage.setImageUrl(coverUrl);
		}
		sourceView = (TextView) findViewById(R.id.txt_src);
		sourceView.setText("来源：中国移动和阅读");
		storeFlagView.setVisibility(View.VISIBLE);
		updateView = (TextView) findViewById(R.id.txt_chapter);
		updateView.setText("更新至" + contentInfo.getLastChapterName());
		// Status "0" picks the ongoing label and any other value the finished label;
		// addToBookshelf applies the same rule.
		statusText = TextUtils.equals(contentInfo.getStatus(), "0") ? "连载中" : "完结";
		authorView = (TextView) findViewById(R.id.txt_author);
		authorView.setText("作者：" + contentInfo.getAuthor());
		chargeDescView = (TextView) findViewById(R.id.txt_chrage);
		String chargeDesc = contentInfo.getChargeDesc();
		// The charge text is cut before the ordering keyword and loses the one character in front
		// of it too: with the keyword at index 7, only characters 0 to 5 remain.
		if (chargeDesc.contains("订购"))
		{
			chargeDesc = chargeDesc.substring(0, chargeDesc.indexOf("订购") - 1);
		}
		chargeDescView.setText(chargeDesc);
		clickCountView = (TextView) findViewById(R.id.txt_click);
		clickCountView.setText("人气：" + contentInfo.getClickValue());
		descView = (TextView) findViewById(R.id.txt_desc);
		commentLayout = (LinearLayout) findViewById(R.id.product_detail_comment_btn);
		readFirstLayout = (LinearLayout) findViewById(R.id.product_detail_read_first_btn);

		recommendHint = (TextView) findViewById(R.id.menu_know_txt);
		recommendLayout = (LinearLayout) findViewById(R.id.detail_recommend_layout);
		recommendArrow = (ImageView) findViewById(R.id.more_btn);
		recommendLayout1 = (LinearLayout) findViewById(R.id.detail_recommend_layout_1);
		recommendCover1 = (SmartImageView) findViewById(R.id.detail_recommend_item_cover_1);
		recommendTitle1 = (TextView) findViewById(R.id.detail_recommend_item_title_1);
		recommendLayout2 = (LinearLayout) findViewById(R.id.detail_recommend_layout_2);
		recommendCover2 = (SmartImageView) findViewById(R.id.detail_recommend_item_cover_2);
		recommendTitle2 = (TextView) findViewById(R.id.detail_recommend_item_title_2);
		recommendLayout3 = (LinearLayout) findViewById(R.id.detail_recommend_layout_3);
		recommendCover3 = (SmartImageView) findViewById(R.id.detail_recommend_item_cover_3);
		recommendTitle3 = (TextView) findViewById(R.id.detail_recommend_item_title_3);
		moreRecommendButton = (TextView) findViewById(R.id.book_know_something_common_bord_more);
		moreRecommendButton.setOnClickListener(this);
		descExpandButton = (TextView) findViewById(R.id.txt_expand);
		commentLayout.setOnClickListener(this);    //评论
		readFirstLayout.setOnClickListener(this);
		descExpandButton.setOnClickListener(this);

		shareMenu = (LinearLayout) findViewById(R.id.share_menu);
		shareMask = (LinearLayout) findViewById(R.id.product_detail_share_mask);
		weiboShareButton = (LinearLayout) findViewById(R.id.share_menu_weibo);
		qqShareButton = (LinearLayout) findViewById(R.id.share_menu_qq);
		weiboShareButton.setOnClickListener(this);
		qqShareButton.setOnClickListener(this);
		shareMask.setOnClickListener(this);

		// All spaces are removed from the description, as the expand button also does.
		String desc = contentInfo.getDesc().replace(" ", "");

		descView.setText(desc);

		downloadProgress1 = (ProgressBar) findViewById(R.id.progress_first);
		downloadProgress2 = (ProgressBar) findViewById(R.id.progress_second);
		firstButton = (Button) findViewById(R.id.btn_first);
		firstButton.setOnClickListener(this);
		secondButton = (Button) findViewById(R.id.btn_second);
		secondButton.setOnClickListener(this);
		progressPanelA = findViewById(R.id.item_progress_a);
		progressPanelA.setVisibility(View.GONE);
		progressPanelB = findViewById(R.id.item_progress_b);
		progressPanelB.setVisibility(View.GONE);
		contentPanel = findViewById(R.id.item_download_progress_panel);
		contentPanel.setVisibility(View.VISIBLE);
		readButton = (Button) findViewById(R.id.txt_read);
		readButton.setOnClickListener(this);
		addShelfButton = (Button) findViewById(R.id.btn_add_shelf);
		addShelfButton.setOnClickListener(this);
		// A book already on this user's shelf gets the shelved label, loses its click and takes
		// the shelved background.
		if (BookmarkManager.getInstance().findShelfBook(contentInfo.getId(), this.user.getUserId()) != null)
		{
			addShelfButton.setText("已加入书架");
			addShelfButton.setClickable(false);
			AppUtils.setViewBackground(context, addShelfButton, getResources().getDrawable(R.drawable.yuedu_btn_shujia_enable));
		}

		loadRecommend(classId, bookId);

		prepareShareParams();
	}

	private Platform.ShareParams shareParams;

	/**
	 * Builds the share data used by the QQ and Weibo buttons from contentInfo; the title link and
	 * the site link are the same fixed page.
	 */
	private void prepareShareParams()
	{
		shareParams = new Platform.ShareParams();
		shareParams.setTitle(contentInfo.getShowName());
		shareParams.setTitleUrl("http://wap.novel-share.example/zthd/share/index.html");
		String text = contentInfo.getDesc();
		// The share text keeps at most 140 characters: a 200-character description is cut to its
		// first 140, and shorter or empty text passes unchanged.
		if (StringUtils.isNotEmpty(text) && text.length() > 140)
		{
			text = text.substring(0, 140);
		}
		shareParams.setText(text);
		shareParams.setImageUrl(contentInfo.getBigCoverLogo());
		shareParams.setSite(activity.getString(R.string.app_name));
		shareParams.setSiteUrl("http://wap.novel-share.example/zthd/share/index.html");
		shareParams.setShareType(4);
	}


	/**
	 * Reveals the recommendation area; a null or empty list leaves it hidden. It relies on
	 * showBookDetail having bound moreRecommendButton and the slot views.
	 */
	final void showRecommendPanel()

	{
		if (recommendList == null || recommendList.isEmpty())
		{
			return;
		}
		findViewById(R.id.more_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.menu_know_txt).setVisibility(View.VISIBLE);
		findViewById(R.id.detail_recommend_layout).setVisibility(View.VISIBLE);
		// More than three results also show the more button, and the count is capped at 3: five
		// results show the button and the first three books.
		int itemCount = recommendList.size();
		if (itemCount > 3)
		{
			moreRecommendButton.setVisibility(View.VISIBLE);
		}
		if (itemCount > 3)
		{
			itemCount = 3;
		}
		List items = new ArrayList();
		int count = 0;
		for (Object o : recommendList)
		{
			com.telsario.reader.android.data.BookInfo bookInfo = (com.telsario.reader.android.data.BookInfo) o;
			items.add(bookInfo);
			count++;
			if (count == itemCount)
			{
				break;
			}
		}
		showRecommendItems(items);
	}

	/**
	 * Draws random indices from 0 to 19, rejecting those past the end of the list and repeats,
	 * until three distinct ones are held; it needs at least three results to finish, and results
	 * past index 19 are never picked.
	 */
	private void showRandomRecommend()
	{
		int total = recommendList.size();
		List random = new ArrayList();
		List show = new ArrayList();
		do
		{
			int index = (int) (Math.random() * 20);
			if (index > total - 1)
			{
				continue;
			}
			if (random.contains(index))
			{
				continue;
			}
			random.add(index);
		}
		while (random.size() != 3);
		for (Object r : random)
		{
			show.add((com.telsario.reader.android.data.BookInfo) recommendList.get((Integer) r));
		}
		showRecommendItems(show);
	}

	/**
	 * Builds a shelf Book from contentInfo and saves it, then saves the read record; nothing
	 * happens when the book is already on the shelf.
	 */
	private void addToBookshelf()
	{
		if (BookmarkManager.getInstance().findShelfBook(contentInfo.getId(), this.user.getUserId()) == null)
		{
			// A prior reading record for this content supplies chapter index, last chapter and
			// percent; without one the book starts empty at 0%.
			Book exists = BookmarkManager.getInstance().findBook(contentInfo.getId(), this.user.getUserId());
			Book book = new Book();
			if (exists != null)
			{
				book.setChapterIndex(exists.getChapterIndex());
				book.setLastChapter(exists.getLastChapter());
				book.setPercent(exists.getPercent());
			}
			else
			{
				book.setChapterIndex("");
				book.setLastChapter("");
				book.setPercent("0%");
			}
			book.setChargeMode(contentInfo.getChargeMode());
			book.setLastReadTime("");
			book.author = contentInfo.getAuthor();
			book.category = "";
			// An empty session book id is replaced with "-" and written back to the session, so
			// later reads see "-" too.
			if (TextUtils.isEmpty(ReaderSession.getInstance().bookId))
			{
				ReaderSession.getInstance().bookId = "-";
			}
			// The shelf book's novel id comes from the shared session, not from this screen's
			// bookId.
			book.novelId = ReaderSession.getInstance().bookId;
			book.brief = "" + contentInfo.getBrief();
			book.coverUrl = contentInfo.getBigCoverLogo();
			book.clickCount = contentInfo.getClickValue();
			book.description = contentInfo.getDesc();
			book.popularity = contentInfo.getClickValue();
			book.statusText = "0".equals(contentInfo.getStatus()) ? "连载中" : "完结";
			book.bookName = contentInfo.getShowName();
			book.contentId = contentInfo.getId();
			book.chapterId = "";
			book.source = "cmcc";
			book.isLocal = false;
			book.downloadState = "0";
			book.userId = ReaderApplication.getUserAccount().getUserId();
			book.userToken = ReaderApplication.getUserAccount().getToken();

			book.setChapterCount(contentInfo.getChapterSize() + "");
			if (StringUtils.isNotEmpty(detailTag))
			{
				book.tag = detailTag;
			}
			if (StringUtils.isNotEmpty(detailType))
			{
				book.type = detailType;
			}
			if (StringUtils.isNotEmpty(detailLabel))
			{
				book.label = detailLabel;
			}
			// The shelf entry is saved first; saveReadRecord then copies this Book's position and
			// metadata into the user's record.
			BookmarkManager.getInstance().saveShelfBook(book);
			saveReadRecord(book);
		}
	}

	/**
	 * Asks the app server for this book by the detail's bid with the session channel, version and
	 * user token; BookDetailCallback is given this activity.
	 */
	private void loadBookDetail()
	{
		BookAddRequest bookAddRequest = new BookAddRequest();
		bookAddRequest.request(contentInfo.getBid(), ReaderSession.getInstance().channelId, ReaderSession.getInstance().versionCode, ReaderApplication.getUserAccount().getToken(), new BookDetailCallback(this), AppUtils.isNetworkAvailable(this.activity));
	}


	/**
	 * Code 200 cancels any pending progress message; code 100 sets the bar and posts a what 100
	 * message carrying the same value to handler after 800 ms. Other codes do nothing.
	 */
	public void handleProgress(int messageCode, int progress)
	{
		if (messageCode == 200)
		{
			handler.removeMessages(100); // 移除掉进度增加的消息
		}
		else if (messageCode == 100)
		{
			loadingProgress.setProgress(progress);
			Message msg = new Message();
			msg.what = 100;
			msg.obj = progress;
			handler.sendMessageDelayed(msg, 800);
		}
	}



	/**
	 * Same request as loadBookDetail but for the given book id, with ProductLoadCallback given
	 * that id.
	 */
	protected void loadChapterList(String bookId)
	{
		BookAddRequest requestLoadCmccChapterList = new BookAddRequest();
		requestLoadCmccChapterList.request(bookId, ReaderSession.getInstance().channelId, ReaderSession.getInstance().versionCode, ReaderApplication.getUserAccount().getToken(), new ProductLoadCallback(this, bookId), AppUtils.isNetworkAvailable(this.activity));
	}



	@Override
	protected void onBack()
	{
		super.onBack();
	}

	@Override
	protected void showSubscribeDialog()
	{
		super.showSubscribeDialog();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

	}

	/**
	 * Field initialisers run before onCreate, so both listeners exist by the time loadFromIntent
	 * passes detailListener to the SDK.
	 */
	private CmbookPaySDK.CmbookDetailListener detailListener = new ContentInfoDetailListener(this);
	CmbookPaySDK.CmbookDetailListener recommendDetailListener = new ContentDetailListener(this);




	/**
	 * Only replaces the stored intent; the page is not reloaded, so the new extras are read only
	 * if loadFromIntent runs again.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		setIntent(intent);
	}


	/**
	 * Handles the result of a chapter purchase started with code 1201; other request codes only
	 * reach the super call.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case REQUEST_CODE_BUYCHAPTER:
				// On success the bought chapter from the "chapter" extra opens in the online
				// reader with the detail, unless this screen is finishing; the success toast shows
				// either way.
				if (resultCode == RESULT_OK)
				{
					CmChapterList.CmChapter chapter = (CmChapterList.CmChapter) data.getSerializableExtra("chapter");
					Bundle bundle = new Bundle();
					bundle.putBoolean("isLocal", false);
					bundle.putString("tag", ContentInfoActivity.class.getSimpleName());
					bundle.putSerializable("Chapter", chapter);
					bundle.putSerializable("ContentInfo", contentInfo);
					if (!this.activity.isFinishing())
					{
						YDReadOnlineActivity.launchWithBundle(this, bundle);
					}
					Toast.makeText(this, "订购成功", Toast.LENGTH_SHORT).show();
				}
				else if (resultCode == 44)
				{
					// Result code 44 shows the failure toast; any other code shows nothing.
					Toast.makeText(this, "订购失败", Toast.LENGTH_SHORT).show();
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clearing the static detail makes the next instance fetch its own instead of showing this
		// book's.
		contentInfo = null;
	}

	private static final int REQUEST_CODE_BUYCHAPTER = 1201;

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.share_menu_qq:
				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				qq.setPlatformActionListener(this);
				qq.share(shareParams);
				break;
			// The share button toggles the menu and its mask together, keyed on the menu's
			// visibility; tapping the mask hides both.
			case R.id.tvSave:
				if (shareMenu.getVisibility() == View.GONE)
				{
					shareMask.setVisibility(View.VISIBLE);
					shareMenu.setVisibility(View.VISIBLE);
				}
				else
				{
					shareMask.setVisibility(View.GONE);
					shareMenu.setVisibility(View.GONE);
				}
				break;
			case R.id.product_detail_share_mask:
				shareMenu.setVisibility(View.GONE);
				shareMask.setVisibility(View.GONE);
				break;
			case R.id.share_menu_weibo:
				Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
				sina.setPlatformActionListener(this);
				sina.share(shareParams);
				break;
			case R.id.book_know_something_common_bord_more:
				showRandomRecommend();
				break;
			case R.id.txt_expand:
				// Shows the full description again and hides the expand button; nothing happens
				// without a detail.
				if (contentInfo != null)
				{
					descView.setText(contentInfo.getDesc().replace(" ", ""));
					descExpandButton.setVisibility(View.GONE);
				}
				break;
			// A null, blank or "-" bookId stops with a toast; otherwise the comment list opens for
			// that id.
			case R.id.product_detail_comment_btn:
				//评论
				if (this.bookId == null || "".equals(this.bookId.trim()) || "-".equals(bookId.trim()))
				{
					AppUtils.showToast(this.context, "参数获取失败，请稍后再试");
					return;
				}
				else
				{
					Intent intent = new Intent(context, ProductCommentListActivity.class);
					intent.putExtra("novelid", bookId);
					startActivity(intent);
				}
				break;
			case R.id.product_detail_read_first_btn:
				if (contentInfo != null)
				{
					// Read-first asks for the first chapter page of the book; ChapterListCallback
					// is given the content id.
					String cmId = contentInfo.getId();
					AppUtils.showLoading(this.activity);
					AppUtils.showLoading(this.activity);
					paySdk.getCmBookChapter(cmId, 1L, new ChapterListCallback(this, cmId));
				}
				break;
			case R.id.txt_read:
				if (contentInfo != null)
				{
					// Looks up this user's reading record for the book to find where to resume.
					Book record = BookmarkManager.getInstance().findBook(contentInfo.getId(), this.user.getUserId());
					AppUtils.showLoading(this.activity);
					int page = 1;
					int index = 1;
					// A record with no position starts at chapter 1, as no record does.
					if (record != null && StringUtils.hasText(record.getChapterIndex()))
					{
						// The stored position is split into groups of 20. page is the group,
						// and index is the place within it, from 1 to 20. For example, 45 gives
						// page 3 and index 5. 40 gives page 2 and index 20, because a
						// zero remainder means the last place of the previous group.
						int position = Integer.parseInt(record.getChapterIndex());
						page = position / 20;
						index = position % 20;
						if (index > 0)
						{
							page++;
						}
						else
						{
							index = 20;
						}
					}
					AppUtils.showLoading(this.activity);
					// The page number picks which group of the chapter list to fetch, and
					// ChapterListLoadListener is given the index within that page.
					paySdk.getCmBookChapter(contentInfo.getId(), page, new ChapterListLoadListener(this, index));
				}
				break;
			case R.id.btn_add_shelf:
				if (contentInfo != null)
				{
					// Only a book not yet on the shelf is added and its button background
					// switched; otherwise a toast says it is already shelved.
					if (BookmarkManager.getInstance().findShelfBook(contentInfo.getId(), this.user.getUserId()) == null)
					{
						addToBookshelf();
						AppUtils.showToast(context, "添加成功");
						AppUtils.setViewBackground(context, addShelfButton, getResources().getDrawable(R.drawable.yuedu_btn_shujia_enable));
					}
					else
					{
						AppUtils.showToast(context, "已经在书架中了");
					}
				}
				break;
			default:
				break;
		}

	}

	String statusText;
	String statusFilter = "";
	/** The app's record of a recommended China Mobile book, kept for the detail screen it opens. */
	BookSummary bookItem;
	/** The app server's update time, last chapter code and last chapter name of this book. */
	String updateTime;
	String lastChapterCode;
	String lastChapter;


	@Override
	public void onComplete (Platform platform , int action , HashMap< String,Object > res)
	{
		//分享成功的回调
		Log.e("share complete",""+action);
		// The action code is logged and the user sees a toast; the platform and result map are not
		// read.
		AppUtils.showToast(activity,"分享成功");
	}

	@Override
	public void onError (Platform platform , int action , Throwable t)
	{ //分享失败的回调
		Log.e("share error","action:"+action);
		AppUtils.showToast(activity,"分享失败");
	}

	@Override
	public void onCancel (Platform platform , int action)
	{ //分享取消的回调
		AppUtils.showToast(activity, "取消分享");
	}


}
