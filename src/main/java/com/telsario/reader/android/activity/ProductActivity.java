/*
 * Shows one book's detail page and drives reading, adding to the shelf, whole-book download,
 * chapter download, payment, sharing and related recommendations for that book. The book comes
 * either from the static cachedProduct or from a detail request made in initViews. showProduct
 * then fills the views and stores the book in currentProduct and in ReaderSession's currentBook,
 * and it starts the chapter download service and receiver, plus the audio download service for
 * completed books. Later click handlers and download paths read ReaderSession's currentBook, so
 * they rely on showProduct having run, and onClick drops every click it receives until
 * hasCachedProduct is set. Progress returns through the DownloadListener and
 * ChaptersDownloadListener callbacks, and onDestroy clears the cache and releases the services and
 * receivers.
 */
package com.telsario.reader.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.adapter.ChapterListAdapter;
import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.data.BookInfo;
import com.telsario.reader.android.data.BookDetail;
import com.telsario.reader.android.data.BookItem;
import com.telsario.reader.android.data.ChapterDetail;
import com.telsario.reader.android.data.BookChapter;
import com.telsario.reader.android.data.DownloadTask;
import com.telsario.reader.android.data.ReaderSession;
import com.telsario.reader.android.data.UserAccount;
import com.telsario.reader.android.db.BookManager;
import com.telsario.reader.android.download.AudioDownLoadService;
import com.telsario.reader.android.download.AudioDownloadReceiver;
import com.telsario.reader.android.download.ChaptersDownloadListener;
import com.telsario.reader.android.download.ChaptersDownloadManager;
import com.telsario.reader.android.download.ChaptersDownloadReceiver;
import com.telsario.reader.android.download.ChaptersDownloadService;
import com.telsario.reader.android.download.DownloadHelper;
import com.telsario.reader.android.download.DownloadListener;
import com.telsario.reader.android.helper.RecommendHelper;
import com.telsario.reader.android.net.api.StatisticsManager;
import com.telsario.reader.android.net.request.BookActionRequest;
import com.telsario.reader.android.net.request.BookAddRequest;
import com.telsario.reader.android.net.request.BookDownloadRequest;
import com.telsario.reader.android.net.request.CmccBookRequest;
import com.telsario.reader.android.net.request.DownloadAuthRequest;
import com.telsario.reader.android.net.request.RecommendRequest;
import com.telsario.reader.android.ty.PaymentHelper;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.util.StringUtils;
import com.telsario.reader.android.widget.SildingFinishLayout;
import com.telsario.reader.android.window.BuyChapterDialog;
import com.telsario.reader.yidong.BookSummary;
import com.telsario.reader.yidong.helper.DeviceInfoHelper;
import com.loopj.android.image.SmartImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 作品详情页面
 */

public class ProductActivity extends BaseActivity implements View.OnClickListener,
															 PlatformActionListener, DownloadListener,
		ChaptersDownloadListener

{
	/**
	 * 日志标记
	 */
	static String logTag = ProductActivity.class.getSimpleName();

	/**
	 * Static, so every instance shares it: initViews shows it directly instead of requesting the
	 * detail, and onDestroy sets it back to null so that the next page opened without a cache
	 * sends a request.
	 */
	public static BookDetail cachedProduct = null;
	// 以下为作品详情页ui位置和标题
	private ImageView tagIcon = null;// 绘图区标示
	private SmartImageView coverImage = null;// 封面图片
	private TextView statusText = null;// 书籍状态
	private TextView authorText = null;// 书籍作者
	private TextView priceText = null;// 价格标示
	private TextView wordCountText = null;// 书籍字数
	private TextView descriptionText = null;// 书籍简介说明
	private TextView updateTimeText = null;// 上次更新时间
	private TextView bookTitleText = null;// 书籍标题
	private ProgressBar downloadProgressBar = null;// 进度条
	private ProgressBar chaptersProgressBar = null;// 章节进度条
	Button downloadButton = null;// 下载按钮
	private Button chaptersDownloadButton = null;// 章节下载按钮
	private View chaptersContainer = null;// 章节容器
	private View downloadContainer = null;// 下载容器
	private View detailContainer = null;// 详细容器
	private TextView sourceText = null;// 来源出处
	private Button readButton = null;// 阅读按钮
	private Button addToShelfButton = null;// 加入书架按钮
	private ListView chapterListView = null;
	private LinearLayout tagLayout;

	private SharedPreferences tokenPrefs;

	/**
	 * Millisecond time of the last accepted Weibo share; onClick compares whole elapsed seconds
	 * against it to drop rapid repeat taps.
	 */
	private long lastWeiboShareTime = 0L;

	/**
	 * Same throttle time as the Weibo one, kept separately so that a share to one platform does
	 * not block the other.
	 */
	private long lastQqShareTime = 0L;
	/**
	 * 评论区域
	 */
	private LinearLayout commentLayout;
	private LinearLayout refreshLayout;
	/**
	 * 相关推荐 区域
	 */
	private TextView changeRecommendButton;

	private LinearLayout firstRecommendLayout;
	private SmartImageView firstRecommendCover;

	private TextView firstRecommendTitle;

	private LinearLayout secondRecommendLayout;
	private SmartImageView secondRecommendCover;
	private TextView secondRecommendTitle;

	private LinearLayout thirdRecommendLayout;
	private SmartImageView thirdRecommendCover;
	private TextView thirdRecommendTitle;

	// the maximum length of description to display
	private int maxDescriptionLength = 75;
	/**
	 * Made visible by showProduct only when the description was cut short; tapping it writes the
	 * full text and hides the toggle again.
	 */
	private TextView descriptionToggle;

	private LinearLayout shareMenu;
	private LinearLayout moreMenu;
	private LinearLayout weiboShareButton;
	private LinearLayout qqShareButton;

	/**
	 * Built by prepareShare at the end of showProduct, and passed unchanged to both share
	 * platforms in onClick.
	 */
	private Platform.ShareParams shareParams;

	/**
	 * Made visible in onCreate, and hidden on the cached path in initViews once the product is
	 * drawn.
	 */
	RelativeLayout loadingLayout;
	ProgressBar loadProgressBar;

	UserAccount currentUser;

	// 以上为作品详情页用到的ui组件
	// 下面为与作品详情页面需要用到的数据对象
	private BookDetail currentProduct;

	/**
	 * Overwritten in initViews with the "id" extra that launchProduct puts on the intent; every
	 * request, record lookup and download-callback match on this page uses it.
	 */
	String productId = "";// 作品id
	/**
	 * Read once when the activity object is constructed, so a session key changed later on the
	 * account is not seen here; the detail request in initViews uses this copy, while most other
	 * requests read the account again.
	 */
	String sessionKey = ReaderApplication.getUserAccount().getSessionKey();// sessionkey
	private String deviceKey = ReaderApplication.getUserAccount().getDeviceKey();// 设备标识符
	private ReaderApplication readerApp = null;
	/**
	 * Millisecond time of the last accepted tap on the download button; onClick ignores taps until
	 * five whole seconds have passed.
	 */
	private long lastDownloadClickTime = 0L;
	private long lastActionTime = 0L;
	/**
	 * Untyped list whose items showRecommendations casts to BookInfo; showMoreRecommendations and
	 * shuffleRecommendations both choose from it.
	 */
	List recommendedBooks = new ArrayList();

	/**
	 * Set by showProduct from the status text; it decides whether initDownloadState starts audio
	 * downloads and which branch handleDownloadClick takes.
	 */
	private boolean isComplete;// 是否完结
	private boolean isDownloading = false;// 是否处于整本下载状态
	private boolean isChaptersDownloading = false;// 是否处于下载章节状态
	/**
	 * True unless the product's chapterPayFlag is "0".
	 */
	private boolean isPaidChapters;// 是否收费章节
	/**
	 * Set to true only when payType is "0"; nothing here resets it to false.
	 */
	private boolean isFreeBook;// 免费本
	private String userId;// 用户id
	private String accessToken;// 用户已授权的令牌
	/**
	 * Set by bindAudioService and cleared by unbindAudioService, so an unbind happens only after a
	 * bind.
	 */
	private boolean isAudioServiceBound = false;// 记录服务是否绑定
	int downloadCount = 0;

	private String priceUnit = "";
	/**
	 * Set when the book is found on the shelf or added to it; it stays true for the life of the
	 * page.
	 */
	private boolean isOnShelf = false;// 本书籍是否在书架
	boolean hasCachedProduct;

	SharedPreferences recommendPrefs;
	/**
	 * Read from recommendPrefs per category with a default of 1, then sent as the state argument
	 * of the recommendation request.
	 */
	int recommendState;
	Context appContext;
	Activity activity;
	DownloadHelper downloadHelper;
	private AudioDownloadReceiver audioDownloadReceiver;
	ChaptersDownloadManager chaptersDownloadManager;
	private ChaptersDownloadReceiver chaptersDownloadReceiver;
	CmbookPaySDK paySdk;
	public final int requestCode = 1000;

	/**
	 * The same connection objects must be passed to bindService and unbindService, so they are
	 * created once per activity and reused.
	 */
	private ServiceConnection audioConnection = new AudioServiceConnection(this);
	private ServiceConnection chaptersConnection = new ChaptersServiceConnection(this);
	String cmbookBookId = "";
	String cmbookChapterId = "";
	BookSummary cmccBookDetail = null;
	CmbookPaySDK.CmbookDetailListener cmbookDetailListener = new CmbookDetailCallback(this);
	/**
	 * Receives the delayed messages with what 100 that postProgress posts; postProgress(200, ...)
	 * removes the pending ones.
	 */
	Handler progressHandler = new ProgressHandler(this);

	/**
	 * Opens the detail page for productId, but only shows a toast and returns when the application
	 * channel equals "0", so no page is started in that case.
	 */
	public static void launchProduct(Context context, String productId) {
		if (TextUtils.equals(ReaderApplication.appChannel, "0")) {
			AppUtils.showToast(context, "参数错误，请重启程序");
			return;
		}
		Intent intent = new Intent(context, ProductActivity.class);
		intent.putExtra("id", productId);
		context.startActivity(intent);
	}

	/**
	 * Does nothing without a network. Books whose source is "cmcc" go through CmccBookRequest; any
	 * other book reloads this page's detail through loadProductDetail and shows a simulated
	 * loading progress.
	 */
	private void onRecommendClicked(BookInfo bookInfo, int index) {
		if (AppUtils.isNetworkAvailable(activity)) {
			if (TextUtils.equals("cmcc", bookInfo.source)) {
				CmccBookRequest request = new CmccBookRequest();
				request.request(bookInfo.bookId, bookInfo.contentId,
						ReaderApplication.getUserAccount().getUserId(), bookInfo.bookName,
						new CmccBookCallback(this, bookInfo), AppUtils
								.checkNetwork(activity, false));

			} else {
				loadProductDetail(bookInfo.bookId);
				// Clears any pending simulated-progress message first, so that two progress chains
				// never run at once; the new chain then starts at 30.
				postProgress(200, 0);// 清除之前的模拟进度
				postProgress(100, 30);// 发送模拟进度信号
				loadProgressBar.setVisibility(View.VISIBLE);

			}
			// 统计-推荐小说点击
			StatisticsManager.getInstance().recordEvent("50", "小说详情", "novel", "作品详情推荐作品点击",
					productId, index, "novel", bookInfo.bookId, this);

		}

	}

	private void prepareShare(BookDetail product) {
		// A fresh ShareParams is built on every call, so details from a previously shown book are
		// not carried over.
		shareParams = new Platform.ShareParams();
		shareParams.setTitle(product.bookName);
		shareParams.setTitleUrl("http://wap.reader.example/share/index.html");
		String shareText = product.description;
		// Only the first 140 characters of the description are shared; for example, a
		// 200-character description is cut to its first 140.
		if (StringUtils.hasText(shareText) && shareText.length() > 140) {
			shareText = shareText.substring(0, 140);
		}
		shareParams.setText(shareText);
		shareParams.setImageUrl(product.coverUrl);
		shareParams.setSite(activity.getString(R.string.site));
		shareParams.setSiteUrl("http://wap.reader.example/share/index.html");
		shareParams.setShareType(Platform.SHARE_WEBPAGE);
	}

	/**
	 * 开始阅读
	 */
	private void startReading() {
		// Stays unclickable until onResume re-enables it, which blocks a second tap from opening
		// the reader twice.
		readButton.setClickable(false);

		// Opens the reader at position 0 for productId.
		AppUtils.openReader(this, 0, productId, "ProductActivity");

		StatisticsManager.getInstance().recordEvent("50", "小说详情", "novel", "小说详情开始阅读",
				productId, 0, "reading", productId, this);
		// Closes this page after the reader is opened.
		this.onBack();// 关闭详情页
	}

	private void requestBookAction() {
		// Reads firstChapterId from ReaderSession's currentBook, which showProduct sets, so this
		// must run after a product has been shown.
		BookActionRequest bookActionRequest = BookActionRequest.getInstance();
		bookActionRequest.request(productId, "1",
				ReaderSession.getInstance().currentBook.firstChapterId, new BookActionCallback(this),
				AppUtils.isNetworkAvailable(this));

	}

	/**
	 * 保存阅读记录
	 */
	private void saveReadingRecord(Book book) {

		// Does nothing unless a user is logged in, and the record is keyed by that user's id.
		if (ReaderApplication.isLoggedIn()) {
			UserAccount userAccount = ReaderApplication.getUserAccount();
			// An existing record only gets its reading position, percentage and last-read time
			// updated; otherwise a full record is built from the book.
			BookItem bookItem = BookManager.getInstance().findReadingRecord(book.bookId,
					userAccount.getUserId());
			if (bookItem != null) {
				bookItem.setChapterOffset(book.getChapterOffset());
				bookItem.setChapterIndex(book.getChapterIndex());
				bookItem.setReadPercent(book.getReadPercent());
				// Only the update branch stamps the last-read time, as the current milliseconds
				// written as a string.
				bookItem.setLastReadTime(System.currentTimeMillis() + "");// 设置最近阅读时间
			} else {
				bookItem = new BookItem();
				bookItem.setAuthor(book.author);
				bookItem.setBookId(book.bookId);
				bookItem.setLocalBookId(book.bookId);
				bookItem.setBookName(book.bookName);
				bookItem.setChapterIndex(book.getChapterIndex());
				bookItem.setChapterOffset(book.getChapterOffset());
				bookItem.setPrice(book.getPrice());
				bookItem.setCoverUrl(book.coverUrl);
				bookItem.setUserId(userAccount.getUserId());
				bookItem.setDescription(book.description);
				bookItem.setReadPercent(book.getReadPercent());
				bookItem.setContentId(book.contentId);
				bookItem.setSource(book.source);
			}
			BookManager.getInstance().saveReadingRecord(bookItem, userAccount.getUserId());
		}

	}

	/**
	 * 处理下载请求
	 */
	private void handleDownloadClick() {

		// Serial books always take the chapter download path. Completed books branch on payType:
		// "0" downloads the whole book; "2" also takes the chapter path; "1" downloads directly
		// when the book is free or priced at "0", or when chapterPayFlag is not "0", and otherwise
		// starts a payment.
		if (!isComplete) {
			// 连载本，走章节下载
			updateDownloadState();

		} else {
			if (ReaderSession.getInstance().currentBook.payType
					.equals("1")) {
				if (isComplete) {
					if (isFreeBook
							|| TextUtils.equals(ReaderSession.getInstance().currentBook.bookPrice,
									"0")) {
						// 完结本，开放下载阅币本
						downloadBook();
					} else if (!isPaidChapters && isComplete) {
						// 免费章节+付费判断

						if (ReaderSession.getInstance().currentBook.tianyiFlag == 1
								&& ReaderSession.getInstance().currentBook.payChannel != 3) {
							// The converted network operator code decides the payment route for
							// payChannel 1 and is passed along to PaymentHelper.
							String esimsi = AppUtils.getNetworkOperator(this);
							String newesimsi = AppUtils.convertOperator(esimsi);

							// With payChannel 1, a converted code of "2" uses PaymentHelper and
							// any other code falls back to the balance dialog. payChannel 2 always
							// uses PaymentHelper, and any remaining channel value does nothing on
							// this path.
							if (ReaderSession.getInstance().currentBook.payChannel == 1) {
								if ("2".equals(newesimsi)) {
									PaymentHelper
											.startPayment(
													this,
													ReaderSession.getInstance().currentBook.bookId,
													ReaderSession.getInstance().currentBook.payCode,
													ReaderSession.getInstance().currentBook.bookName,
													Integer.parseInt(ReaderSession
															.getInstance().currentBook.bookPrice),
													newesimsi);
								} else {
									showPaymentDialog();
								}

							} else if (ReaderSession.getInstance().currentBook.payChannel == 2) {
								PaymentHelper
										.startPayment(
												this,
												ReaderSession.getInstance().currentBook.bookId,
												ReaderSession.getInstance().currentBook.payCode,
												ReaderSession.getInstance().currentBook.bookName,
												Integer.parseInt(ReaderSession
														.getInstance().currentBook.bookPrice),
												newesimsi);
							}
						} else {
							showPaymentDialog();
						}

					} else if (isPaidChapters && isComplete) {
						downloadBook();
					}

				}
			} else if (ReaderSession.getInstance().currentBook.payType
					.equals("2")) {
				updateDownloadState();
			} else if (ReaderSession.getInstance().currentBook.payType
					.equals("0")) {
				// 免费完结本，开放下载整本
				downloadBook();
			}

		}

	}

	/**
	 * 显示支付对话框
	 */
	private void showPaymentDialog() {
		// bookPrice must be an integer string, because Integer.parseInt throws
		// NumberFormatException on anything else, such as "1.5".
		int bookPrice = Integer.parseInt(
				ReaderSession.getInstance().currentBook.bookPrice);
		// An empty stored balance is written back as "0" first, because Float.parseFloat throws on
		// an empty string.
		if (TextUtils.isEmpty(ReaderApplication.getUserAccount()
				.getBalance())) {
			// 余额用户本地无保存的情况，赋值为0
			ReaderApplication.getUserAccount().setBalance("0");
		}
		// The balance is truncated, not rounded: "12.9" becomes 12, so a price of 13 counts as not
		// enough.
		int userBalance = (int) Float.parseFloat(ReaderApplication
				.getUserAccount().getBalance());

		Object[] buyParams = { ReaderSession.getInstance().currentBook };
		// Mode 2 is used when the balance covers the price and mode 1 when it does not; each mode
		// gets its own result and back-key listener.
		if (userBalance >= bookPrice) {
			// 余额充足
			BuyChapterDialog payDialog = new BuyChapterDialog(this, this,
					2, buyParams, 0);
			payDialog.setListener(new BalancePayListener(this));
			payDialog.setOnKeyListener(new BalancePayKeyListener(this));
			payDialog.setCancelable(true);
			payDialog.show();
		} else {
			// 余额不足
			Object[] buyParam = { ReaderSession.getInstance().currentBook };

			BuyChapterDialog payDialog = new BuyChapterDialog(this, this,
					1, buyParam, 0);
			payDialog.setListener(new ChargePayListener(this));
			payDialog.setOnKeyListener(new ChargePayKeyListener(this));
			payDialog.setCancelable(true);
			payDialog.show();
		}
	}

	private void ensureDownloadRecord() {
		// Creates a plain book record, starting at chapter 0 with "0.0%" read, only when none
		// exists for this product and user; an existing record is left untouched.
		if (BookManager.getInstance().findBook(productId,
				currentUser.getUserId()) == null) {
			Book book = new Book();
			book.setChapterIndex("0");
			book.setChapterOffset("0");
			book.setPayType(currentProduct.payType);
			book.setReadPercent("0.0%");
			book.setPrice(currentProduct.bookPrice);
			book.author = currentProduct.author;
			book.bookId = currentProduct.bookId;
			book.categoryName = currentProduct.categoryName;
			book.coverUrl = currentProduct.coverUrl;
			book.wordCount = currentProduct.wordCount;
			book.description = currentProduct.description;
			book.readCount = currentProduct.readCount;
			book.status = currentProduct.status;
			book.bookName = currentProduct.bookName;
			book.hasUpdate = false;
			book.userId = ReaderApplication.getUserAccount()
					.getUserId();
			book.sessionKey = ReaderApplication
					.getUserAccount().getSessionKey();
			String sourceChannel = currentProduct.sourceChannel;
			String lastUpdate = currentProduct.lastUpdate;
			String firstPublish = currentProduct.firstPublish;
			// The optional text fields are copied only when they have text, so empty values from
			// the detail do not overwrite the Book defaults.
			if (StringUtils.hasText(sourceChannel)) {
				book.sourceChannel = sourceChannel;
			}
			if (StringUtils.hasText(lastUpdate)) {
				book.lastUpdate = lastUpdate;
			}
			if (StringUtils.hasText(firstPublish)) {
				book.firstPublish = firstPublish;
			}
			BookManager.getInstance().addBook(book);

		}

	}

	private void saveDownloadInfo() {
		// Runs only when the book is not yet on this user's shelf, so repeated calls add no
		// duplicate shelf entries.
		if (BookManager.getInstance().findShelfBook(productId,
				currentUser.getUserId()) == null) {

			// An earlier plain record, such as the one ensureDownloadRecord creates, supplies the
			// reading position; without one the shelf entry starts at chapter 0 with "0.0%" read.
			Book bookRecord = BookManager.getInstance()
					.findBook(productId, currentUser.getUserId());// 旧的书籍记录，可能为空
			Book book = new Book();
			if (bookRecord != null) {
				// 有记录
				book.setChapterIndex(bookRecord.getChapterIndex());
				book.setChapterOffset(bookRecord.getChapterOffset());
				book.setReadPercent(bookRecord.getReadPercent());

			} else {
				// 第一条记录
				book.setChapterIndex("0");
				book.setChapterOffset("0");
				book.setReadPercent("0.0%");
			}

			book.setFirstChapterId(currentProduct.firstChapterId);
			book.setPayType(currentProduct.payType);
			book.setPrice(currentProduct.bookPrice);
			book.author = currentProduct.author;
			book.bookId = currentProduct.bookId;
			book.categoryName = currentProduct.categoryName;
			book.coverUrl = currentProduct.coverUrl;
			book.wordCount = currentProduct.wordCount;
			book.description = currentProduct.description;
			book.readCount = currentProduct.readCount;
			book.status = currentProduct.status;
			book.bookName = currentProduct.bookName;
			book.hasUpdate = false;
			// A new shelf entry starts with download state "0".
			book.downloadState = "0";
			book.userId = ReaderApplication.getUserAccount()
					.getUserId();
			book.sessionKey = ReaderApplication
					.getUserAccount().getSessionKey();
			String sourceChannel = currentProduct.sourceChannel;
			String lastUpdate = currentProduct.lastUpdate;
			String firstPublish = currentProduct.firstPublish;
			if (StringUtils.hasText(sourceChannel)) {
				book.sourceChannel = sourceChannel;
			}
			if (StringUtils.hasText(lastUpdate)) {
				book.lastUpdate = lastUpdate;
			}
			if (StringUtils.hasText(firstPublish)) {
				book.firstPublish = firstPublish;
			}

			BookManager.getInstance().addShelfBook(book);
			// Also writes a reading record, which saveReadingRecord does only for a logged-in
			// user.
			saveReadingRecord(book);
		}

	}

	@Override
	public void onCancel(Platform platform, int action) {
		AppUtils.showToast(activity, "取消分享");
	}


	@Override
	public void onClick(View view) {
		// Every click is dropped until a product is shown (from the cache or the detail request).
		if (!hasCachedProduct) {
			// 切勿进行任何操作
		} else {

			switch (view.getId()) {
			case R.id.tvSave:
				// The share button toggles the share menu together with its overlay; tapping the
				// overlay (moreMenu) hides both.
				if (shareMenu.getVisibility() == View.GONE) {
					moreMenu.setVisibility(View.VISIBLE);
					shareMenu.setVisibility(View.VISIBLE);
				} else {
					moreMenu.setVisibility(View.GONE);
					shareMenu.setVisibility(View.GONE);
				}

				break;
			case R.id.moreMenu:
				moreMenu.setVisibility(View.GONE);
				shareMenu.setVisibility(View.GONE);
				break;
			case R.id.qq_share_button: {
				long thisTime = System.currentTimeMillis();
				// Integer division means the gap must reach 3000 ms: a tap 2999 ms after the last
				// share gives 2 and is ignored, while one at 3000 ms gives 3 and shares.
				if ((thisTime - lastQqShareTime) / 1000 > 2) {
					Platform plat = ShareSDK.getPlatform(QQ.NAME);
					plat.setPlatformActionListener(this);
					plat.share(shareParams);
					lastQqShareTime = thisTime;
				}

				break;
			}
			case R.id.weibo_share_button: {
				long thisTime = System.currentTimeMillis();
				if ((thisTime - lastWeiboShareTime) / 1000 > 2) {
					Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
					plat.setPlatformActionListener(this);
					plat.share(shareParams);
					lastWeiboShareTime = thisTime;
				}
				break;
			}

			case R.id.description_toggle:
				// Shows the full description with all spaces removed, the same cleaning
				// showProduct applies before it shortens the text.
				descriptionText.setText(currentProduct.description.replace(" ", ""));
				descriptionToggle.setVisibility(View.GONE);
				break;
			case R.id.tag_image:
				// The tap is recorded in the statistics before dispatch, so it is counted even
				// when tagType matches none of the cases below.
				StatisticsManager.getInstance().recordEvent("50", "作品详情", "novel",
						"作品详情进入活动", currentProduct.bookId, 0, "topic",
						currentProduct.activityId, appContext);

				// Tag type "1" opens the free activity, "2" the monthly page, and "3", "4" and "5"
				// all open the topic detail for activityId; any other value only records the
				// event.
				if (TextUtils
						.equals(currentProduct.tagType, "1")) {
					// 免费
					FreeActivity.start(appContext, currentProduct.activityId);
				} else if (TextUtils.equals(currentProduct.tagType,
						"2")) {
					// 包月
					MonthlyActivity.start(appContext);
				} else if (TextUtils.equals(currentProduct.tagType,
						"3")) {
					TopicDetailActivity.start(appContext,
							currentProduct.activityId, "");// 活动ID
				} else if (TextUtils.equals(currentProduct.tagType,
						"4")) {
					TopicDetailActivity.start(appContext,
							currentProduct.activityId, "");// 活动ID
				} else if (TextUtils.equals(currentProduct.tagType,
						"5")) {
					TopicDetailActivity.start(appContext,
							currentProduct.activityId, "");// 活动ID
				}

				break;
			case R.id.download_button: {

				long nowTime = System.currentTimeMillis();
				// Needs a gap of at least 5000 ms, because the whole-second quotient must exceed
				// 4; a tap 4999 ms after the last accepted one is dropped.
				if ((nowTime - lastDownloadClickTime) / 1000 > 4) {
					handleDownloadClick();
					lastDownloadClickTime = nowTime;
				}

				break;
			}

			case R.id.read_button:
				startReading();
				break;
			case R.id.chapters_download_button:
				updateDownloadState();

				break;
			case R.id.add_to_shelf_button:
				// ensureDownloadRecord runs first so that a plain book record exists before
				// saveDownloadInfo reads it for the shelf entry's reading position.
				ensureDownloadRecord();
				saveDownloadInfo();
				isOnShelf = true;
				addToShelfButton.setText("已加入书架");
				addToShelfButton
						.setBackgroundResource(R.drawable.button_grey_bg_selector);

				break;

			case R.id.change_button:
				shuffleRecommendations();
				break;
			case R.id.refresh_button:
				requestBookAction();
				break;
			case R.id.comment_button: {
				Intent intent = new Intent(appContext,
						ProductCommentListActivity.class);
				intent.putExtra("novelid", productId);
				startActivity(intent);
				break;
			}
			default:
				break;
			}
		}

	}

	/**
	 * 显示推荐区域
	 */
	final void showMoreRecommendations() {

		if (recommendedBooks != null && !recommendedBooks.isEmpty()) {
			findViewById(R.id.recommend_title).setVisibility(View.VISIBLE);
			findViewById(R.id.recommend_divider).setVisibility(View.VISIBLE);
			findViewById(R.id.recommend_container).setVisibility(View.VISIBLE);

			int size = recommendedBooks.size();
			// The change button appears only when there are more than three books to rotate
			// through, and is hidden again for a shorter list; at most three are shown.
			if (size > 3) {
				changeRecommendButton.setVisibility(View.VISIBLE);
			} else {
				changeRecommendButton.setVisibility(View.GONE);
			}
			if (size > 3) {
				size = 3;
			}

			// Copies the first `size` books in list order, which is at most three, and passes them
			// to showRecommendations.
			List shownBooks = new ArrayList();
			for (Object bookObject : recommendedBooks) {
				shownBooks.add(bookObject);
				if (shownBooks.size() == size) {
					break;
				}
			}
			showRecommendations(shownBooks);
		}
	}

	/**
	 * 随机推荐作品
	 */
	private void shuffleRecommendations() {

		int size = recommendedBooks.size();
		List finalRecommendations = new ArrayList();
		List randomIds = new ArrayList();

		int randomId;
		// Indexes are drawn from 0 to 19; for example, with 5 books a draw of 7 is discarded and
		// the loop draws again.
		int maxID = 20;
		do {
			// Only indexes below the list size are kept, and the loop ends only after three
			// distinct ones are drawn. So there must be at least three recommended books, and only
			// the first 20 can ever be picked. The change button is shown only while there are more
			// than three, which meets this.
			randomId = (int) (Math.random() * maxID);
			if (randomId > size - 1) {

			} else {
				if (!randomIds.contains(randomId)) {
					randomIds.add(randomId);
				}
			}

		} while (randomIds.size() != 3);

		// Books are placed in the order their indexes were drawn, which becomes the slot order in
		// showRecommendations.
		for (Object id : randomIds) {

			finalRecommendations
					.add(recommendedBooks.get((Integer) id));
		}

		showRecommendations(finalRecommendations);

	}

	/**
	 * 请求推荐数据
	 * 
	 * @param cid
	 * @param currentBookId
	 */
	void loadRecommendations(String cid, String currentBookId) {

		// A null or empty cid becomes category 0; any other value must be an integer string,
		// because Integer.parseInt throws on non-digits. The number is then mapped to a virtual
		// category id.
		int cidValue = cid != null && !"".equals(cid) ? Integer.parseInt(cid) : 0;
		int virtualCid = RecommendHelper.toVirtualCategoryId(cidValue);

		RecommendRequest recommendationsRequest = RecommendRequest
				.getInstance();

		// Asks for 20 recommendations, which matches the 20 indexes shuffleRecommendations can
		// draw from.
		recommendationsRequest.request(DeviceInfoHelper.getDeviceId(activity),
				String.valueOf(virtualCid), String.valueOf(recommendState), "20",
				new RecommendCallback(this, currentBookId, cid),
				AppUtils.isNetworkAvailable(this));

	}

	/**
	 * 显示推荐数据
	 * 
	 * @param finalRecommendations
	 */
	private void showRecommendations(List finalRecommendations) {

		// The counter fills slots one, two and three in list order and returns after the third.
		// With fewer than three books, the later slots keep whatever they showed before.
		int i = 1;
		for (Object bookObj : finalRecommendations) {
			final BookInfo book = (BookInfo) bookObj;
			if (i == 1) {
				firstRecommendCover.setImageUrl(AppUtils
						.formatUrl(book.coverUrl),
								Integer.valueOf(R.drawable.empty_image));
				firstRecommendTitle.setText(book.bookName);
				// Each slot's listener captures its own book, so a later refill replaces both the
				// book and the slot index sent to onRecommendClicked.
				firstRecommendLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onRecommendClicked(book, 0);
					}
				});

			} else if (i == 2) {
				secondRecommendCover.setImageUrl(AppUtils
						.formatUrl(book.coverUrl),
								Integer.valueOf(R.drawable.empty_image));
				secondRecommendTitle.setText(book.bookName);
				secondRecommendLayout
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								onRecommendClicked(book, 1);
							}
						});
			} else {
				thirdRecommendCover.setImageUrl(
						AppUtils.formatUrl(book.coverUrl),
						Integer.valueOf(R.drawable.empty_image));
				thirdRecommendTitle.setText(book.bookName);
				thirdRecommendLayout
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								onRecommendClicked(book, 2);
							}
						});
			}
			if (i == 3) {
				return;
			} else {
				i++;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result, whatever its request code, is handed to PaymentHelper together
		// with a callback bound to this page.
		PaymentHelper.handleResult(this, requestCode, resultCode, data,
				new PaymentResultCallback(this));
	}

	/**
	 * 检测下载列表中该位置是否为当前作品
	 */
	private boolean isCurrentProduct(int position) {

		// The argument is an index into this user's download list, not a book id. Any failure,
		// such as an index out of range or an item of another type, is swallowed and gives false.
		try {
			List downloadList = BookManager
					.getInstance().getDownloadList(currentUser.getUserId());
			final ChapterDetail bookObj = (ChapterDetail) downloadList
					.get(position);
			if (TextUtils.equals(bookObj.getBookId(), productId)) {
				return true;
			}

		} catch (Exception e) {
		}
		return false;

	}

	/**
	 * 显示作品信息
	 * 
	 * @param product
	 */
	void showProduct(BookDetail product) {
		// Storing the product in ReaderSession as well lets handleDownloadClick, downloadBook and
		// requestBookAction read it later.
		currentProduct = product;
		ReaderSession.getInstance().currentBook = product;

		tvTitle.setText("书籍详情");
		bookTitleText.setText(product.bookName);

		// A book already on this user's shelf shows the greyed "added" button, the same state the
		// add-to-shelf click produces.
		if (BookManager.getInstance().findShelfBook(productId,
				currentUser.getUserId()) != null) {
			isOnShelf = true;
			addToShelfButton.setText("已加入书架");
			addToShelfButton
					.setBackgroundResource(R.drawable.button_grey_bg_selector);
		}

		// 活动图标
		String discountType = product.discountType;

		// 状态
		statusText.setText("状态：" + product.status);
		// Any status containing "完结" counts as complete; every other status counts as serial.
		if (product.status.contains("完结")) {
			isComplete = true;
		} else {
			isComplete = false;
		}
		// 最后更新
		updateTimeText.setText("更新至" + product.lastUpdate);
		// 作者
		authorText.setText("作者：" + product.author);

		// 价格
		ForegroundColorSpan fcs = new ForegroundColorSpan(
				Color.parseColor("#FD5800"));
		// priceUnit is set only for per-book ("1") and per-chapter ("2") pricing, and the
		// discounted tag price later appends it; a free book leaves it empty.
		if (product.payType.equals("1")) {
			priceUnit = "阅饼/本";
			priceText.setText(getResources().getString(R.string.price) + product.bookPrice
					+ "阅饼/本");

		} else if (product.payType.equals("2")) {
			priceUnit = "阅饼/章";
			priceText.setText(getResources().getString(R.string.price) + product.chapterPrice
					+ "阅饼/章");

		} else if (product.payType.equals("0")) {
			priceText.setText(getResources().getString(R.string.price) + "免费");
			isFreeBook = true;
		}

		// The price is struck through for tag type "1" when freeFlag is "1", for type "2" when
		// monthlyFlag is "1", and for types "4" and "5" in every case.
		if (TextUtils.equals(currentProduct.tagType, "1")) {
			if (TextUtils.equals(product.freeFlag, "1")) {
				priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}

		} else if (TextUtils.equals(currentProduct.tagType, "2")) {
			if (TextUtils.equals(product.monthlyFlag, "1")) {
				// 包月
				priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}

		} else if (TextUtils.equals(currentProduct.tagType, "5")
				|| TextUtils.equals(currentProduct.tagType, "4")) {
			priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}

		// 字数
		wordCountText.setText(getResources().getString(R.string.word_count) + product.wordCount);

		// 简介
		String desc = product.description;
		// Spaces are removed before measuring. For example, a 100-character description becomes
		// its first 74 characters plus "...", and the toggle appears.
		desc = desc.replace(" ", "");
		if (StringUtils.hasText(desc)
				&& desc.length() > maxDescriptionLength) {
			desc = desc.substring(0, maxDescriptionLength - 1) + "...";
			descriptionToggle.setVisibility(View.VISIBLE);
		}
		descriptionText.setText(desc);
		// 来源
		String fromString = "";
		// A non-blank sourceName overrides the fixed 天翼 label; when neither applies, the source
		// view is shrunk to one pixel high rather than hidden.
		if (product.tianyiFlag == 1) {// 天翼阅读内容
			fromString = "来源：天翼";
		}
		if (!product.sourceName.trim().equals("")) {
			fromString = "来源：" + product.sourceName;
		}
		if (fromString.equals("")) {
			sourceText.setHeight(1);
		}
		sourceText.setText(fromString);
		// 封面图像
		coverImage.setImageUrl(AppUtils.formatUrl(product.coverUrl));

		// Any chapterPayFlag other than "0", including an empty string, marks the chapters as
		// paid.
		if (product.chapterPayFlag.equals("0")) {// 0 表示非付费章节
			isPaidChapters = false;
		} else {
			isPaidChapters = true;
		}

		// 绘图区标签
		if (!TextUtils.isEmpty(product.tagText)) {
			tagIcon.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tagText)).setText(product.tagText);
			String tagType = product.tagType;
			if (StringUtils.hasText(tagType)) {
				if (tagType.equals("4")) {
					String freeRate = product.discountRate;
					if (StringUtils.hasText(freeRate)) {
						// 动态计算打折：实际价格*折扣
						BigDecimal rate = new BigDecimal(freeRate);
						BigDecimal price;
						if (product.payType.equals("2"))
							price = new BigDecimal(product.chapterPrice);
						else
							price = new BigDecimal(product.bookPrice);
						BigDecimal value = rate.multiply(price);
						value = value.setScale(2,
								BigDecimal.ROUND_DOWN);
						((TextView) findViewById(R.id.tagPrice))
								.setText(value.toString() + priceUnit);
					}
				}
				// Types "1" and "5" show "免费" as the tag price instead of a number.
				if (tagType.equals("1")
						|| tagType.equals("5")) {
					((TextView) findViewById(R.id.tagPrice)).setText("免费");
				}
			}
		} else {
			tagIcon.setVisibility(View.GONE);
			tagLayout.setVisibility(View.GONE);
			((TextView) findViewById(R.id.tagText))
					.setVisibility(View.GONE);
		}
		// These checks run after the tagText branch and can hide what it showed: type "1" without
		// freeFlag "1" hides the whole tag, and type "3" hides the icon and text but leaves
		// tagLayout visible.
		if ((TextUtils.equals(product.tagType, "1") && !TextUtils
				.equals(product.freeFlag, "1"))) {
			tagIcon.setVisibility(View.GONE);
			tagLayout.setVisibility(View.GONE);
			((TextView) findViewById(R.id.tagText))
					.setVisibility(View.GONE);
		}
		if ((TextUtils.equals(product.tagType, "3"))) {
			tagIcon.setVisibility(View.GONE);
			((TextView) findViewById(R.id.tagText))
					.setVisibility(View.GONE);
		}
		// The detail block, hidden in initViews, appears only now that every field is filled.
		detailContainer.setVisibility(View.VISIBLE);// 作品信息显示完整

		// 根据不同下载状态，初始化下载按钮的ui状态
		initDownloadState(product);
		// prepareShare runs last, so shareParams exists before any share tap can reach it.
		prepareShare(product);
	}

	/**
	 * 初始化下载相关的服务与广播
	 * 
	 * @param product
	 * 
	 */
	private void initDownloadState(BookDetail product) {
		// Audio download service and receiver start only for completed books, while the chapter
		// service and receiver start for every book. The chapter receiver is registered at most
		// once, even if showProduct runs again for another book.
		if (isComplete) {
			startAudioDownloads();
		}
		bindChaptersService();
		registerChaptersReceiver();
	}

	void showChapterPopup(List<BookChapter> chapters) {

		// The popup spans the full height and the session's screen width and is anchored at the
		// left edge.
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.popup_chapters, null);
		final PopupWindow popupWindow = new PopupWindow(popupView);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow
				.setWidth(ReaderSession.getInstance().screenWidth);
		// A background drawable is set so that, together with outside-touchable, a tap outside the
		// popup dismisses it.
		popupWindow
				.setBackgroundDrawable(getResources()
						.getDrawable(R.color.transparent));
		popupWindow.setAnimationStyle(R.style.settingPanelStyle);
		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(popupView, Gravity.LEFT, 0, 0);

		// 初始化控件
		chapterListView = (ListView) popupView
				.findViewById(R.id.chapter_list);

		ChapterListAdapter adapter = new ChapterListAdapter(this);
		adapter.setChapters(chapters);
		chapterListView.setAdapter(adapter);
		// The item listener gets the same chapter list and the popup, so it can act on the chosen
		// chapter and close the window.
		chapterListView.setOnItemClickListener(new ChapterItemClickListener(this,
				chapters, popupWindow));

		ImageView close = (ImageView) popupView.findViewById(R.id.popup_close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				popupWindow.dismiss();

			}
		});
		TextView bookNameView = (TextView) popupView
				.findViewById(R.id.popup_book_name);
		TextView authorView = (TextView) popupView
				.findViewById(R.id.popup_author);
		// The header uses currentProduct, so this popup needs a product already shown.
		bookNameView.setText(currentProduct.bookName);
		authorView.setText("作者" + currentProduct.author);
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap res) {
		// Success callback of the share platform; it only logs the action code and shows a toast.
		Log.e("share complete", "" + action);
		AppUtils.showToast(activity, "分享成功");
	}

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		// The layout must be set before any findViewById below; the loading layout stays visible
		// until a product is drawn.
		setContentView(R.layout.activity_product, true, false);
		appContext = this;
		activity = this;
		currentUser = ReaderApplication.getUserAccount();

		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		loadProgressBar = (ProgressBar) findViewById(R.id.loading_progress);

		// 初始化 ShareSDK
		ShareSDK.initSDK(this);

		paySdk = CmbookPaySDK.getInstance(this);

		initViews();
		SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) this
				.findViewById(R.id.sliding_content);
		// Sliding the content away is handled by a callback bound to this activity.
		mSildingFinishLayout
				.setOnSildingFinishListener(new SlidingFinishCallback(this));

	}

	@Override
	protected void onDestroy() {
		// Clearing the shared cache first means a later page opened without a fresh cache requests
		// the detail instead of showing this book.
		cachedProduct = null;
		super.onDestroy();
		// Both services are unbound and both receivers unregistered; the unregister calls are
		// no-ops when nothing was registered.
		unbindAudioService();
		unregisterAudioReceiver();
		unbindChaptersService();
		unregisterChaptersReceiver();

	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		// Share failure only logs the action code and shows a toast; the Throwable is not
		// inspected.
		Log.e("share error", "action:" + action);
		AppUtils.showToast(activity, "分享失败");
	}

	/**
	 * 初始化界面元素
	 */
	private void initViews() {

		AppUtils.setupWindow(this);

		readerApp = (ReaderApplication) getApplicationContext();
		// The id extra replaces the field's default; it is null when the intent was not built by
		// launchProduct or lacks the extra.
		productId = getIntent().getStringExtra("id");
		// 标题
		tvTitle.setText("书籍详情");

		tvSave.setVisibility(View.VISIBLE);
		tvSave.setText("分享");
		tvSave.setTextColor(getResources().getColor(R.color.orange));
		tvSave.setOnClickListener(this);

		tagLayout = (LinearLayout) findViewById(R.id.tag_panel);
		tagIcon = (ImageView) findViewById(R.id.tag_image);
		tagIcon.setOnClickListener(this);

		// 绑定作品详情页UI控件
		bookTitleText = (TextView) findViewById(R.id.product_head_bookname_textview);
		coverImage = (SmartImageView) findViewById(R.id.bookcover);
		statusText = (TextView) findViewById(R.id.author);
		authorText = (TextView) findViewById(R.id.author_info);
		priceText = (TextView) findViewById(R.id.price);
		wordCountText = (TextView) findViewById(R.id.word_count);
		descriptionText = (TextView) findViewById(R.id.description);
		updateTimeText = (TextView) findViewById(R.id.last_update_time);
		descriptionText.setOnClickListener(this);

		downloadProgressBar = (ProgressBar) findViewById(R.id.download_progress);
		chaptersProgressBar = (ProgressBar) findViewById(R.id.chapters_download_progress);
		downloadButton = (Button) findViewById(R.id.download_button);
		downloadButton.setOnClickListener(this);
		chaptersDownloadButton = (Button) findViewById(R.id.chapters_download_button);
		chaptersDownloadButton.setOnClickListener(this);
		downloadContainer = findViewById(R.id.download_container);
		chaptersContainer = findViewById(R.id.chapters_download_container);
		detailContainer = findViewById(R.id.book_detail_container);
		detailContainer.setVisibility(View.GONE);
		sourceText = (TextView) findViewById(R.id.source_text);

		readButton = (Button) findViewById(R.id.read_button);
		readButton.setOnClickListener(this);
		addToShelfButton = (Button) findViewById(R.id.add_to_shelf_button);
		addToShelfButton.setOnClickListener(this);

		commentLayout = (LinearLayout) findViewById(R.id.comment_button);
		refreshLayout = (LinearLayout) findViewById(R.id.refresh_button);
		firstRecommendLayout = (LinearLayout) findViewById(R.id.recommend_panel_first);
		firstRecommendCover = (SmartImageView) findViewById(R.id.recommend_image_first_cover);
		firstRecommendTitle = (TextView) findViewById(R.id.recommend_image_first_title);

		secondRecommendLayout = (LinearLayout) findViewById(R.id.recommend_panel_second);
		secondRecommendCover = (SmartImageView) findViewById(R.id.recommend_image_second_cover);
		secondRecommendTitle = (TextView) findViewById(R.id.recommend_image_second_title);

		thirdRecommendLayout = (LinearLayout) findViewById(R.id.recommend_panel_third);
		thirdRecommendCover = (SmartImageView) findViewById(R.id.recommend_image_third_cover);
		thirdRecommendTitle = (TextView) findViewById(R.id.recommend_image_third_title);

		descriptionToggle = (TextView) findViewById(R.id.description_toggle);
		changeRecommendButton = (TextView) findViewById(R.id.change_button);
		changeRecommendButton.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		refreshLayout.setOnClickListener(this);
		descriptionToggle.setOnClickListener(this);

		shareMenu = (LinearLayout) findViewById(R.id.shareMenu);
		moreMenu = (LinearLayout) findViewById(R.id.moreMenu);
		weiboShareButton = (LinearLayout) findViewById(R.id.weibo_share_button);
		qqShareButton = (LinearLayout) findViewById(R.id.qq_share_button);
		weiboShareButton.setOnClickListener(this);
		qqShareButton.setOnClickListener(this);
		moreMenu.setOnClickListener(this);

		// hasCachedProduct is set on this path, or by BookAddCallback once the detail request
		// answers; onClick ignores every click while it is false.
		if (cachedProduct != null) {
			// The cached path draws the product at once, reads the per-category recommend state
			// and requests recommendations. recommendPrefs is set only on this path.
			hasCachedProduct = true;
			showProduct(cachedProduct);
			recommendPrefs = getSharedPreferences(
					"recommend_state_pre", Context.MODE_PRIVATE);
			recommendState = recommendPrefs.getInt(RecommendHelper
					.getRecommendStateKey(cachedProduct.categoryId), 1);
			loadRecommendations(cachedProduct.categoryId, cachedProduct.bookId);
			loadingLayout.setVisibility(View.GONE);
		} else {
			// 没有接收到详情信息，需重新请求
			BookAddRequest productRequest = new BookAddRequest();
			// Without a cache the detail is requested with the session's paging values;
			// BookAddCallback, bound to this page, handles the answer.
			productRequest.request(productId,
					ReaderSession.getInstance().startIndex,
					ReaderSession.getInstance().pageSize,
					sessionKey, new BookAddCallback(this),
					AppUtils.isNetworkAvailable(this));

		}
		// Loaded here, in onCreate, so it is ready before onResume reads the token values from it.
		tokenPrefs = getSharedPreferences("tokens_store",
				Context.MODE_PRIVATE);
	}

	/**
	 * 更新当前章节下载状态
	 */
	public void updateDownloadState() {
		// A state below zero means no chapter task yet: one is created from the session start
		// index and the product's chapter count, the book records are saved, and the service is
		// bound. State 0 means waiting and only rebinds, and state 1 shows the book as downloaded;
		// other values change nothing on screen.
		isChaptersDownloading = true;
		int downloadState = BookManager.getInstance()
				.getChaptersDownloadState(productId, currentUser.getUserId());
		if (downloadState < 0) {
			chaptersDownloadButton.setText("等待下载");
			chaptersDownloadButton.setBackgroundDrawable(null);
			chaptersProgressBar.setProgress(0);
			chaptersDownloadButton.setEnabled(false);
			// 这边要新建任务
			DownloadTask task = new DownloadTask();
			task.bookId = productId;

			task.status = 0;
			task.startIndex = ReaderSession.getInstance().startIndex;
			task.currentIndex = ReaderSession.getInstance().startIndex;

			task.sessionKey = currentUser.getSessionKey();
			// chapterCount must be an integer string or Integer.parseInt throws
			// NumberFormatException.
			task.chapterCount = Integer.parseInt(currentProduct.chapterCount);
			task.progress = 0;
			task.finishedCount = 0;
			task.userId = currentUser.getUserId();

			BookManager.getInstance().addChaptersTask(task);
			ensureDownloadRecord();
			saveDownloadInfo();

			bindChaptersService();
		} else if (downloadState == 0) {
			chaptersDownloadButton.setText("等待下载");
			chaptersDownloadButton.setBackgroundDrawable(null);
			chaptersProgressBar.setProgress(0);
			chaptersDownloadButton.setEnabled(false);
			bindChaptersService();
		} else if (downloadState == 1) {
			chaptersDownloadButton.setText("已下载");
			chaptersProgressBar.setProgress(100);
			chaptersDownloadButton.setBackgroundDrawable(null);
			chaptersDownloadButton.setEnabled(false);
		}
	}

	public void downloadBook() {
		// Three outcomes: a toast when this user already has the book downloaded, a toast when
		// external storage is not mounted, and otherwise the download starts.
		if (BookManager.getInstance()
				.isBookDownloaded(ReaderSession.getInstance().currentBook.bookId,
						currentUser.getUserId())) {
			AppUtils
					.showToast(
							this,
							ReaderSession.getInstance().currentBook.bookName + "已存在图书管理中");
		} else if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 检查SD卡是否存在
			Toast toast = Toast.makeText(this, "未能监测到SD卡，请检查SD卡", 2000);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			// The button is disabled once the checks above pass, which blocks repeated taps.
			downloadButton.setText("等待下载");
			downloadButton.setBackgroundDrawable(null);
			downloadProgressBar.setProgress(0);// 预处理进度条
			downloadButton.setEnabled(false);// 禁止重复操作
			isDownloading = true;// 标记整本下载中

			// The same record order as the add-to-shelf click: a plain record first, then the
			// shelf entry built from it.
			ensureDownloadRecord();
			saveDownloadInfo();

			// The download request and the authorisation request are both sent on each accepted
			// download.
			BookDownloadRequest bookDownloadRequest = BookDownloadRequest
					.getInstance();

			bookDownloadRequest.request(productId,
					new DownloadBookCallback(this),
					AppUtils.isNetworkAvailable(this));

			// 下载签名
			String bookSign = AppUtils.md5((ReaderSession.getInstance().currentBook.bookId
					+ "YOUR_DOWNLOAD_SALT").getBytes());
			// The signature is two MD5 passes: first over the book id joined with a fixed suffix,
			// then over the category id joined with that first hash, each turned into bytes with
			// the platform default charset.
			String downloadSign = AppUtils.md5((ReaderSession.getInstance().currentBook.categoryId
					+ bookSign).getBytes());
			DownloadAuthRequest downloadRequest = DownloadAuthRequest
					.getInstance();
			downloadRequest.request(
					ReaderSession.getInstance().currentBook.bookId,
					ReaderApplication.appChannel,
					ReaderApplication.getUserAccount()
							.getSessionKey(), downloadSign,
					ReaderSession.getInstance().currentBook.categoryId,
					new DownloadAuthCallback(this), AppUtils
							.isNetworkAvailable(this));

		}
	}

	public void bindChaptersService() {

		// The service is started as well as bound on the application context, so it keeps running
		// after this page unbinds.
		Intent bindIntent = new Intent(appContext,
				ChaptersDownloadService.class);
		appContext.getApplicationContext().startService(
				bindIntent);
		appContext.getApplicationContext().bindService(bindIntent,
				chaptersConnection, Context.BIND_AUTO_CREATE);
	}

	public void registerChaptersReceiver() {
		// Registered at most once per page; unregisterChaptersReceiver clears the field so that it
		// can be registered again.
		if (chaptersDownloadReceiver == null) {
			chaptersDownloadReceiver = new ChaptersDownloadReceiver(this,
					appContext, activity);
			IntentFilter filter = new IntentFilter();
			filter.addAction("chapters_update");
			filter.addAction("chapters_finish");
			appContext.registerReceiver(chaptersDownloadReceiver, filter);
		}
	}

	@Override
	public void onDownloadProgress(int bookId, int progress) {
		Log.v("BD", "percent = " + progress);
		try {
			// The first argument is used as a position in the download list; the UI updates only
			// when that entry is this product, and any error is ignored.
			if (isCurrentProduct(bookId)) {
				downloadProgressBar.setProgress(progress);
				downloadButton.setBackgroundDrawable(null);
				downloadButton.setText("正在下载");

				downloadProgressBar.setVisibility(View.VISIBLE);// 显示进度表
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onDownloadFinished(String bookName) {
		Log.v("BD", "castFinish 2");
		// The chapter-downloading flag is cleared for any finished book, but the UI changes only
		// when the reported id equals productId.
		isChaptersDownloading = false;
		if (TextUtils.equals(bookName, this.productId)) {
			chaptersProgressBar.setVisibility(View.GONE);
			chaptersDownloadButton.setText("下载完成");
			chaptersDownloadButton.setEnabled(false);
			chaptersContainer.setVisibility(View.VISIBLE);
			AppUtils.showToast(appContext,
					"您下载的内容已保存到本地");
		}
	}

	@Override
	public void onReplaceFirstRecord(ChapterDetail oldData, int newData) {
		Log.e(logTag, "castReplaceFirstRecord");
	}

	@Override
	public void onComplete(int i, int j) {
		// Clears the whole-book flag for any completion; the first argument is matched as a
		// download-list position, as in onDownloadProgress.
		isDownloading = false;
		try {
			if (isCurrentProduct(i)) {

				downloadProgressBar.setVisibility(View.GONE);
				downloadButton.setText("下载完成");
				downloadButton.setEnabled(false);

				AppUtils.showToast(appContext,
						"您下载的内容已保存到本地");
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onListLoaded(List list) {

	}

	/**
	 * 请求详情
	 * 
	 * @param currentId
	 */
	protected void loadProductDetail(String currentId) {
		// Shows a loading dialog and requests the detail for the chosen id; ChapterDetailCallback
		// receives that id along with this page.
		AppUtils
				.showLoadingDialog(activity);
		BookAddRequest productRequest = new BookAddRequest();

		productRequest.request(currentId,
				ReaderSession.getInstance().startIndex,
				ReaderSession.getInstance().pageSize,
				ReaderApplication.getUserAccount()
						.getSessionKey(), new ChapterDetailCallback(
						this, currentId),
						AppUtils.isNetworkAvailable(activity));

	}

	@Override
	public void onChaptersProgress(int bookPosition, String bookName) {
		Log.v("BD", "castUpdate 2");
		try {
			// Only updates for this product are drawn, and the first argument is written directly
			// as the progress value.
			if (TextUtils.equals(bookName, this.productId)) {
				chaptersProgressBar.setProgress(bookPosition);
				chaptersDownloadButton.setBackgroundDrawable(null);
				chaptersDownloadButton.setText("正在下载");
				chaptersProgressBar.setVisibility(View.VISIBLE);
				chaptersContainer.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onIconStateChanged(int currentState, int paymentType) {

		Log.i(logTag, "castChangeIconState...");
	}

	/**
	 * 绑定service
	 */
	public void bindAudioService() {
		// The flag is set before binding so that unbindAudioService will attempt the unbind even
		// if binding fails.
		isAudioServiceBound = true;

		Intent bindIntent = new Intent(appContext,
				AudioDownLoadService.class);
		appContext.getApplicationContext().startService(bindIntent);
		appContext.getApplicationContext().bindService(bindIntent,
				audioConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 取消绑定service
	 */
	public void unbindAudioService() {
		// Clears the flag before unbinding, so that an exception from unbindService is only logged
		// and a second call does nothing.
		try {
			if (isAudioServiceBound) {
				isAudioServiceBound = false;
				appContext.getApplicationContext().unbindService(
						audioConnection);
			}
		} catch (Exception e) {
			Log.e("BD", " unBindService is wrong");
		}
	}

	private void startAudioDownloads() {
		bindAudioService();
		registerAudioReceiver();
	}

	public void postProgress(int from, int to) {
		// 200 cancels the pending simulated-progress message. 100 sets the bar to `to` and posts
		// that value with what 100 after 800 ms for progressHandler. Any other value does nothing.
		if (from == 200) {
			progressHandler.removeMessages(100);
		} else if (from == 100) {

			loadProgressBar.setProgress(to);
			Message uiMessage = new Message();
			uiMessage.what = 100;
			uiMessage.obj = to;
			progressHandler.sendMessageDelayed(uiMessage, 800L);

		}
	}

	/**
	 * 注册广播
	 */
	public void registerAudioReceiver() {
		// Registered once per page for eleven action strings; unregisterAudioReceiver clears the
		// field.
		if (audioDownloadReceiver == null) {
			audioDownloadReceiver = new AudioDownloadReceiver(this,
					appContext, activity);
			IntentFilter filter = new IntentFilter();
			filter.addAction("update");
			filter.addAction("checkfile");
			filter.addAction("finish");
			filter.addAction("pause");
			filter.addAction("replacePosition");
			filter.addAction("initAdapter");
			filter.addAction("editState");
			filter.addAction("removeOk");
			filter.addAction("removelistOk");
			filter.addAction("removeAllOk");
			filter.addAction("changeIconState");
			appContext.registerReceiver(audioDownloadReceiver, filter);
		}

	}

	@Override
	public void onItemRemoved(int position) {

	}

	@Override
	public void onStateChanged(int position) {

	}

	@Override
	public void onItemAdded(int position) {

	}

	@Override
	public void onDeleteList() {

		Log.i(logTag, "castDeleteList");
	}

	@Override
	public void onAllRemoved() {

	}

	public void unregisterAudioReceiver() {
		if (audioDownloadReceiver != null) {
			appContext.unregisterReceiver(audioDownloadReceiver);
			audioDownloadReceiver = null;
		}
	}

	public void unbindChaptersService() {
		try {
			// No bound flag is kept for this service, so the exception that unbindService throws
			// when it was never bound is caught and logged.
			appContext.getApplicationContext().unbindService(
					chaptersConnection);
		} catch (Exception e) {
			Log.e("BD", " unChaptersBindService is wrong");
		}
	}

	public void unregisterChaptersReceiver() {
		if (chaptersDownloadReceiver != null) {
			appContext.unregisterReceiver(chaptersDownloadReceiver);
			chaptersDownloadReceiver = null;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back-key release goes through onBack, and the event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-enables the read button that startReading disabled, for when the user returns from
		// the reader.
		readButton.setClickable(true);
		long expires = tokenPrefs.getLong("expires_in", 0L);
		accessToken = tokenPrefs.getString("token", null);
		// The stored expiry is compared with the current milliseconds, so the user id is read only
		// while a token exists and has not expired; otherwise userId keeps its earlier value.
		if (expires > System.currentTimeMillis() && accessToken != null) {
			userId = tokenPrefs.getString("user_id", null);
		}

	}

}
