/*
 * Runs a paged reader for an online book. loadBookData picks a start path from the launching
 * screen's "tag" extra, chapter content comes back through payClient callbacks, img tags are
 * stripped and the text is written to one file per chapter, and applyChapterFile hands that file
 * to pageFactory, whose page list setPageViews turns into ViewPager pages. chapterMap holds
 * chapters under Integer keys and drives the loading of neighbouring chapters, while chapterCache
 * is looked up by chapter index as a String and feeds getCurrentChapterHolder for records and
 * bookmarks. The reading position is written to a book record, a shelf record and, for a logged-in
 * user, a BookItem, and saveAndExit decides between finishing and offering the add-to-shelf
 * prompt. onCreate must set payClient, activity, context and userInfo before loadBookData runs,
 * and onDestroy clears both maps and the session handler, after which the chapter lookups return
 * null.
 */
package com.telsario.reader.yidong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telsario.cmread.CmbookPaySDK;
import com.telsario.cmread.model.CmChapterList;
import com.telsario.cmread.model.CmContentInfo;
import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.adapter.BookmarkAdapter;
import com.telsario.reader.android.adapter.PageAdapter;
import com.telsario.reader.android.activity.BaseActivity;
import com.telsario.reader.android.activity.HomeActivity;
import com.telsario.reader.android.broadcast.BatteryReceiver;
import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.data.BookDigest;
import com.telsario.reader.android.data.BookItem;
import com.telsario.reader.android.data.ReaderSession;
import com.telsario.reader.android.data.ReadSettings;
import com.telsario.reader.android.data.ScreenConfig;
import com.telsario.reader.android.data.UserAccount;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.net.request.BookAddRequest;
import com.telsario.reader.android.net.request.ChapterChargeReport;
import com.telsario.reader.android.net.request.ChargeSuccessReport;
import com.telsario.reader.android.net.request.ReadRecordUpload;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.util.BrightnessUtils;
import com.telsario.reader.android.util.ChapterDownloadCallback;
import com.telsario.reader.android.util.ChapterDownloader;
import com.telsario.reader.android.util.StringUtils;
import com.telsario.reader.android.widget.ReadPageFactory;
import com.telsario.reader.android.widget.ReadPageListener;
import com.telsario.reader.android.widget.ReadTextView;
import com.telsario.reader.android.window.ChapterEventListener;
import com.telsario.reader.android.window.ReadWindow;
import com.telsario.reader.android.window.ReaderMenuListener;
import com.telsario.reader.android.window.ReaderSettingsPopup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 阅读器(网络)
 *
 */
@SuppressLint("NewApi")
public class YDReadOnlineActivity extends BaseActivity {

    private static String logTag = YDReadOnlineActivity.class.getSimpleName();
    /**
     * Static, so it is shared by every instance; onResume sets it to 1 and nothing in this class
     * sets it to any other value.
     */
    public static int resumeFlag = 1;
    private ImageButton closeButton;
    ViewPager pager;
    private PageAdapter pageAdapter;
    /**
     * Holds the ReadTextView pages built by setPageViews; the same list object is cleared and
     * refilled on each rebuild rather than replaced.
     */
    private List pageViews; // 数据
    ListView chapterListView;// 章节列表
    ChapterAdapter chapterAdapter;// 章节适配器
    TextView popupTitleView;
    private ImageView sortIconView;
    private LinearLayout sortIconLayout;
    private ImageView catalogIconView;
    private Button refreshButton;
    private Button buyButton;
    private Button bookmarkButton;
    private Button catalogButton;
    private TextView bookNameView;
    private ImageView popupCloseButton;
    private View popupView;
    ListView bookmarkListView;// 书签列表
    BookmarkAdapter bookmarkAdapter;// 书签适配器
    ReadWindow readWindow;
    /**
     * 电量广播接收者
     */
    private BatteryReceiver batteryReceiver;
    /**
     * Created by initPageFactory, then released and set to null in onDestroy; the record methods,
     * the key handler and getCurrentChapterHolder check it for null before use.
     */
    ReadPageFactory pageFactory;
    /**
     * applyThemeStyle reapplies this value to the progress bar after swapping the bar's drawables.
     */
    protected int progressValue;
    /**
     * updateTime, lastChapterCode and lastChapterName come only from the content-info start path
     * and are copied into newly built records when they have text.
     */
    String updateTime;
    String lastChapterCode;
    String lastChapterName;
    LinearLayout bottomBar;
    private TextView bookTitleView;
    private TextView authorView;
    private ImageView nightIconViewA;
    private ImageView nightIconViewB;
    UserAccount userInfo;
    private Dialog addShelfDialog;
    private TextView chapterTitleView;
    private View topBar;
    private View bottomBarView;
    View autoTurnGuideView;
    View autoBackGuideView;
    private View guideLayout;// 引导蒙层
    View footerView;// 底部View：载入更多
    /**
     * Obtained in onCreate before loadBookData, because every start path and every chapter
     * purchase goes through it.
     */
    CmbookPaySDK payClient;
    /**
     * Its getId() is the book key for chapter file paths, book and shelf records, and bookmarks,
     * so it has to be set before any chapter is loaded or saved.
     */
    CmContentInfo contentInfo;
    /**
     * The chapter whose file is loaded and paginated; loadBookData, loadChapterFromJson,
     * reloadCachedChapter and a purchase result replace it.
     */
    CmChapterList.CmChapter currentChapter;
    CmChapterList chapterList;
    private String sourceTag;
    Activity activity;
    Context context;
    LinearLayout rootLayout;
    TextView chapterNameView;
    TextView titleView;
    ProgressBar progressBar;
    TextView pageIndicatorView;
    /**
     * Both popups are built on first use; the back key drops fontPopup so the next showFontWindow
     * builds a new one, while catalogPopup is reused once its adapters exist.
     */
    ReaderSettingsPopup fontPopup = null;
    PopupWindow catalogPopup = null;

    // 以下样式根据阅读器背景样式切换
    private int textColorId = R.color.reader_bg_head_font;
    /**
     * backgroundResId is the background of the pager, the bottom bar and the catalog popup;
     * applyThemeStyle sets it together with textColorId and dividerDrawableId, while setDayColors
     * and setNightColors set the other catalog ids.
     */
    private int backgroundResId = R.drawable.reader_bg_head_day;
    private int primaryColorId = R.color.button_blue_normal;// 基本
    int secondaryColorId = R.color.button_blue_normal;// 辅助
    private int accentColorId = R.color.button_blue_normal;// 强调
    private int pageNumColorId = R.color.info_auto_requesting;
    private int listTextColorId = R.color.catalog_list_font;
    private int iconResId = R.drawable.reader_bg_head_animation;
    private int dividerDrawableId = R.drawable.catalog_lb_animation;
    private int progressDrawableId = R.drawable.catalog_jb_h;
    private int dividerDrawable2Id = R.drawable.catalog_divider_day;
    private int iconDrawableId = R.drawable.catalog_logo_h;
    private int arrowIconId = R.drawable.catalog_jt_liebiao_h;
    /**
     * Chapter state per chapter index, looked up with String keys such as "12" by
     * getCurrentChapterHolder, loadChapterIfMissing and reloadCachedChapter; onDestroy clears it
     * and sets it to null.
     */
    HashMap chapterCache = new HashMap();
    /**
     * Chapters under Integer keys, filled by fillChapterMap and walked by loadNextChapters with
     * boxed int indexes; a String key would not match any entry here.
     */
    HashMap chapterMap = new HashMap();
    /**
     * With loadBatchSize 20, a start at sort 15 in a book of 25 chapters gives lastChapterSort 34,
     * which loadBookData clamps to 25.
     */
    public long firstChapterSort = 1;// 首次下载章节序号
    public long lastChapterSort = 0;// 最后一个下载完成的章节序号
    public long loadBatchSize = 20;// 章节批处理大小
    public int touchX = 0;
    /**
     * Matches from "<img" to the first following ">", so the tag's attributes go with it;
     * filterHtmlContent compiles it case-insensitively, so "<IMG ...>" is removed as well.
     */
    private String imgTagRegex = "<img[^>]*>";// 正则表达式,用于匹配HTML文件的<img>标签
    /**
     * A saved record whose readFlag is "1" sets it to false, and updateBottomBarVisibility clears
     * it after its first call.
     */
    private boolean isFirstOpen = true;// 是否第一次进入阅读器（控制底部信息栏显示）
    private int subTitleColorId = R.color.reader_bg_head_font;
    private int nightIconIdA = R.drawable.read_zt_liebiao;
    private int nightIconIdB = R.drawable.read_yj_liebiao;
    private BookDigest bookDigest = null;// 书签数据缓存对象
    /**
     * preTime, postTime and nowTime are wall-clock millisecond stamps taken in loadChapterContent
     * and refreshPageView; loadDuration and totalDuration hold their differences for the timing
     * logs.
     */
    long preTime = 0;
    long postTime = 0;
    long nowTime = 0;
    long loadDuration = 0;
    long totalDuration = 0;

    long defaultSort = 1;// 默认从1开始加载
    long tempSort = 0;// 加载临时序号

    /**
     * These listener objects are created during field initialisation with this activity, so they
     * already exist when onCreate and initPageFactory hand them to the page factory, the popups
     * and the session.
     */
    ReadPageListener pageListener = new ReadOnlineListener(this);// 页面回调接口
    ChapterEventListener popupListener = new BookmarkListener(this);// 书签回调接口
    ReaderMenuListener fontChangeListener = new ReadMenuListener(this);// 菜单回调接口
    /**
     * loadBookData registers uiHandler with the ReaderSession and onDestroy removes it;
     * setFontSizeAndRefresh also dispatches to it directly.
     */
    Handler uiHandler = new ReaderHandler(this);
    Runnable clockRunnable = new ClockRunnable(this);

    /**
     * 发送一个启动阅读器的Intent
     *
     * @param mContext 上下文对象
     */
    public static void launchWithBundle(Context mContext, Bundle packedData) {
        // Copies every extra from packedData, so the bundle has to carry the keys loadBookData
        // reads: "tag", plus "ContentInfo" and "Chapter" for the chapter-list and content-info
        // paths, or "bid" for the home and loading paths.
        Intent intent = new Intent();
        intent.putExtras(packedData);
        intent.setClass(mContext, YDReadOnlineActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 发送一个启动阅读器的Intent
     *
     * @param cyid    书目id
     * @param bookId  书籍id
     * @param chapter 章节id
     * @param tag     来源标记
     */
    public static void launchWithIds(Context mContext, String cyid,
                                     String bookId, String chapter, String tag) {
        // Puts the chapter id under "cid", the book id under "bid", the source under "tag" and the
        // catalogue id under "cyid"; loadBookData chooses its start path from "tag" and "bid", and
        // sends a book-add request when "cyid" has text.
        Intent intent = new Intent();
        intent.putExtra("cid", chapter);
        intent.putExtra("bid", bookId);
        intent.putExtra("tag", tag);
        intent.putExtra("cyid", cyid);
        intent.setClass(mContext, YDReadOnlineActivity.class);
        mContext.startActivity(intent);
    }

    void readChapterContent(
            final CmChapterList.CmChapter requestChapter) {
        // Shows the loading indicator and asks payClient to pay for the chapter's cid within
        // contentInfo's book, with a ChargeListener holding requestChapter as the callback;
        // contentInfo must already be set, which onActivityResult does before loadBookData(false)
        // leads here.
        Log.v("BD", "readChapterContent : cid = " + requestChapter.getCid());
        AppUtils.showLoading(activity);
        payClient.pay(this, contentInfo.getId(), requestChapter.getCid(),
                new ChargeListener(this, requestChapter));// 解析订购结果，加载章节内容
    }

    void loadChapterFromJson(
            final CmChapterList.CmChapter requestChapter, JSONObject json) {
        // Parses the chapter from the JSON reply; when parsing gives null nothing else happens.
        // fill(requestChapter) carries the requested chapter's attributes onto the parsed one
        // before it becomes currentChapter, and contentInfo is re-read from the ReaderSession so
        // the download path uses the session's book id. The ChapterRangeListener holding both
        // chapters is the download callback.
        final CmChapterList.CmChapter loadedChapter = CmChapterList.CmChapter
                .getInstance(json);
        if (loadedChapter != null) {
            loadedChapter.fill(requestChapter);// 保留指定书籍中的章节属性
            this.currentChapter = loadedChapter;
            contentInfo = ReaderSession.getInstance().contentInfo;
            if (contentInfo != null) {
                downloadChapter(contentInfo.getId(), this.currentChapter,
                        new ChapterRangeListener(this, loadedChapter,
                                requestChapter));
            }
        }
    }

    void fillChapterMap(CmChapterList chapterList, int firstSort,
                                int lastSort, int anchorIndex) {
        // Copies list entries into chapterMap under Integer keys shifted by anchorIndex. A
        // firstSort below 1 is raised to 1, and list index i goes to key anchorIndex + i + 1:
        // firstSort 1, lastSort 3 and anchorIndex 20 put entries 0, 1 and 2 under keys 21, 22 and
        // 23. lastSort works as an exclusive list index bound, so it must not exceed the list
        // size. An empty or missing list shows a toast and exits without saving.
        int fromSort = firstSort < 1 ? 1 : firstSort;
        List<CmChapterList.CmChapter> tempChapterList = null;
        if (chapterList != null) {
            tempChapterList = chapterList.getChapterList();
        }
        if (chapterMap != null) {
            if (tempChapterList != null && tempChapterList.size() > 0) {
                for (int i = fromSort - 1; i < lastSort; i++) {
                    chapterMap.put(anchorIndex + i + 1, tempChapterList.get(i));
                }
            } else {
                dialogUtil.showToast("这本书被人借走了，请稍后再试");
                saveAndExit(false, false);
            }
        }
    }

    private void saveBookRecord(Book book) {
        // Mirrors the book record into a per-user BookItem and does nothing for a user who is not
        // logged in. An existing item only gets its position fields and a read time of epoch
        // milliseconds as decimal text; a new item also takes the book's identity, cover,
        // description and source. Both paths end in saveBookItem under the user's id.
        if (ReaderApplication.isLoggedIn()) {
            UserAccount userInfo = ReaderApplication.getUserAccount();
            BookItem bookItem = BookmarkManager.getInstance().findBookItem(book.bookId,
                    userInfo.getUserId());
            if (bookItem != null) {// 已经收藏了该书
                bookItem.setReadOffset(book.getReadOffset());
                bookItem.setPageIndex(book.getPageIndex());
                bookItem.setPercent(book.getPercent());
                bookItem.setChapterIndex(book.getChapterIndex());
                bookItem.setReadTime(System.currentTimeMillis() + "");
            } else {
                bookItem = new BookItem();
                bookItem.setAuthor(book.author);
                bookItem.setId(book.bookId);
                bookItem.setBookId(book.bookId);
                bookItem.setBookName(book.bookName);
                bookItem.setPageIndex(book.getPageIndex());
                bookItem.setReadOffset(book.getReadOffset());
                bookItem.setPercent(book.getPercent());
                bookItem.setCover(book.coverUrl);
                bookItem.setUserId(userInfo.getUserId());
                bookItem.setDescription(book.description);
                bookItem.setChapterIndex(book.getChapterIndex());
                bookItem.setCmBookId(book.cmBookId);
                bookItem.setSource(book.source);
            }
            BookmarkManager.getInstance()
                    .saveBookItem(bookItem, userInfo.getUserId());
        }
    }

    void applyChapterFile(File bookFile) {
        try {
            // The steps run in order: open the file, set the chapter count and starting sort,
            // prepare, paginate, update progress. Views and records are refreshed only from the
            // paginated result. Any exception skips every later step, including saving records,
            // and hides the loading indicator with a message.
            pageFactory.openFile(bookFile);
            pageFactory.setChapterCount(String.valueOf(contentInfo
                    .getChapterSize()));// 保存总章节数
            // 设置起始章节号
            pageFactory.setChapterSort(this.currentChapter.getChapterSort());
            pageFactory.prepare();
            pageFactory.paginate();
            pageFactory.updateProgress();
            updateTitle();
            refreshPageView();
            // saveCurrentRecord runs before updateRecordPosition, so the book record, and for a
            // logged-in user the BookItem, are written before the shelf copy; a book with no shelf
            // record gets no shelf write here.
            saveCurrentRecord();
            updateRecordPosition();
        } catch (Exception e) {
            AppUtils.dismissLoading(activity);
            AppUtils.showToast(context, "加载失败，请重试");
        }
    }

    /**
     * 下载章节
     *
     * @param bookId       书籍id
     * @param chapter      章节对象
     * @param callback     章节下载完毕后的回调接口
     */
    void downloadChapter(String bookId,
                                 CmChapterList.CmChapter chapter, ChapterDownloadCallback callback) {
        // Stores the chapter at the same path that loadChapterContent checks,
        // getChapterFilePath(bookId, sort), with img tags removed first, so a chapter written here
        // is later found by isFileReady instead of being written again.
        downloadToFile(filterHtmlContent(chapter),
                getChapterFilePath(bookId, chapter.getChapterSort()),
                callback);
    }

    /**
     * 订购，加载章节内容
     *
     * @param bookId      书籍id
     * @param chapterInfo 章节对象
     * @param launchPayPage 标志位
     */
    private void payAndLoadChapter(String bookId,
                                   CmChapterList.CmChapter chapterInfo, boolean launchPayPage) {
        // Starts a payClient pay call for the chapter's cid; the PayListener callback is given the
        // chapter and launchPayPage, and loadChapterIfMissing always passes false.
        payClient.pay(this, bookId, chapterInfo.getCid(), new PayListener(
                this, chapterInfo, launchPayPage));
    }

    /**
     * 将章节内容转储到本地文件
     *
     * @param content  数据源
     * @param filePath 本地文件路径
     * @param cbk      数据转储结束后的callback
     */
    private void downloadToFile(String content, String filePath,
                                ChapterDownloadCallback cbk) {
        // deleteFile runs first so the chapter directory exists and any older copy is gone before
        // ChapterDownloader writes content to filePath, with cbk as its callback.
        deleteFile(filePath);// 下载前清除原文件
        ChapterDownloader downloader = new ChapterDownloader();
        downloader.write(content, filePath, cbk);
    }

    private void setPageViews(List pageChapters) {
        // Rebuilds the pager from pageFactory's page list: each element is a Vector of lines for
        // one page and becomes one screen-sized ReadTextView, coloured with textColorId and
        // backgroundResId and sized from the saved font size and line spacing. Every page gets its
        // own PageTurnClickListener and TouchPositionListener. A new PageAdapter replaces the
        // previous one and the pager opens at pageFactory.getCurrentPage(). Any exception is
        // swallowed.
        try {
            if (pageViews != null) {
                pageViews.clear();
            } else {
                pageViews = new ArrayList();
            }
            final ReadSettings fontData = AppUtils.getReadSettings(activity);
            for (int i = 0; i < pageChapters.size(); i++) {
                ReadTextView page = new ReadTextView(context, activity,
                        ScreenConfig.screenWidth, ScreenConfig.screenHeight,
                        (Vector) pageChapters.get(i), textColorId,
                        backgroundResId, pageFactory.getTextSize(fontData.getFontSize()),
                        fontData.getLineSpacing());
                page.postInvalidate();

                // 添加点击事件，翻页控制
                page.setOnClickListener(new PageTurnClickListener(this));
                page.setOnTouchListener(new TouchPositionListener(this));

                pageViews.add(page);
            }
            AppUtils.setViewBackground(activity, pager, YDReadOnlineActivity.this.getResources().getDrawable(backgroundResId));
            pageAdapter = new PageAdapter();
            pageAdapter.setViews(pageViews);
            pager.setAdapter(pageAdapter);
            // 设置ViewPager是否可用
            if (pageViews.size() <= 0) {
                // With zero pages the pager is disabled, so swipes do nothing until a later
                // rebuild supplies pages.
                pager.setEnabled(false);
            } else {
                pager.setEnabled(true);
            }
            pager.setOnPageChangeListener(new PageChangeListener(this));
            pager.setCurrentItem(pageFactory.getCurrentPage());
        } catch (Exception e) {
        }
    }

    /**
     * 加载书籍
     *
     * @param process 0/1
     */
    void loadBookData(boolean process) {
        // Registers uiHandler with the ReaderSession first. With process true the "tag" extra
        // chooses the start path: the home and loading screens fetch the book detail by "bid",
        // while the chapter-list and content-info screens pass a ContentInfo and Chapter and fetch
        // a batch of chapters; any other tag starts nothing. With process false the current
        // chapter goes through the pay flow again.
        ReaderSession.getInstance().handler = uiHandler;
        if (process) {
            String bid = getIntent().getStringExtra("bid");
            getIntent().getStringExtra("cid");
            String cyid = getIntent().getStringExtra("cyid");
            // A "cyid" with text also adds the book through requestBookAdd, whichever start path
            // follows.
            if (StringUtils.hasText(cyid)) {
                requestBookAdd(cyid);
            }
            sourceTag = getIntent().getStringExtra("tag");
            if (TextUtils.equals("HomeActivity", sourceTag)
                    || TextUtils.equals(sourceTag, "LoadingActivity")) {
                // An empty "bid" leaves at once without saving, since no detail can be fetched.
                if (TextUtils.isEmpty(bid)) {
                    saveAndExit(false, false);// 打开阅读器失败，书籍ID为空
                } else {// 获取书籍详情
                    AppUtils.showLoading(activity);
                    payClient.getCmbookDetail(bid, new BookIdDetailListener(
                            this, bid));
                }
            } else if (TextUtils.equals("ChapterListActivity", sourceTag)) {
                AppUtils.showLoading(activity);
                Bundle packedData = getIntent().getExtras();
                contentInfo = (CmContentInfo) packedData
                        .getSerializable("ContentInfo");
                currentChapter = (CmChapterList.CmChapter) packedData
                        .getSerializable("Chapter");
                if (currentChapter != null && contentInfo != null) {
                    // The batch starts at the chapter's own sort and spans loadBatchSize chapters,
                    // clamped to the book's chapter count: start 15, batch 20 and 25 chapters give
                    // 15 to 25, while start 3 in a book of 100 gives 3 to 22.
                    firstChapterSort = currentChapter.getChapterSort();
                    lastChapterSort = firstChapterSort + loadBatchSize - 1;// 配置批量处理的范围
                    if (lastChapterSort > contentInfo.getChapterSize()) {
                        lastChapterSort = contentInfo.getChapterSize();
                    }
                    // getPageRange is called with page size 20. When its first and third values
                    // are equal, ChapterBatchListener gets the reply for that one page; when the
                    // first is smaller, ChapterPageListener gets the whole range; when the first
                    // is larger, no request is made.
                    int[] pageRange = AppUtils.getPageRange(20,
                            firstChapterSort, lastChapterSort);
                    if (pageRange[0] == pageRange[2]) {
                        payClient.getCmBookChapter(contentInfo.getId(),
                                pageRange[0], new ChapterBatchListener(this,
                                pageRange));
                    } else if (pageRange[0] < pageRange[2]) {
                        payClient.getCmBookChapter(contentInfo.getId(),
                                pageRange[0], new ChapterPageListener(this,
                                pageRange));
                    }
                } else {
                    // Without a ContentInfo and a Chapter in the bundle nothing can load, so the
                    // indicator is hidden and the reader exits without saving.
                    AppUtils.dismissLoading(activity);
                    AppUtils.showToast(context, "获取的书籍数据错误，请重新进入阅读");
                    saveAndExit(false, false);
                }
            } else if (TextUtils.equals("ContentInfoActivity", sourceTag)) {
                AppUtils.showLoading(activity);
                Bundle packedData = getIntent().getExtras();
                contentInfo = (CmContentInfo) packedData
                        .getSerializable("ContentInfo");
                currentChapter = (CmChapterList.CmChapter) packedData
                        .getSerializable("Chapter");
                // This path also keeps the book's update time and last chapter name and code,
                // which saveCurrentRecord and saveNewRecord copy into records they create.
                updateTime = packedData.getString("updateTime");
                lastChapterName = packedData.getString("lastChapter");
                lastChapterCode = packedData.getString("lastChapterCode");
                if (contentInfo != null && currentChapter != null) {
                    Log.e("LT", "mChapterInfo.getChapterID = "
                            + currentChapter.getCid());
                    firstChapterSort = currentChapter.getChapterSort();
                    lastChapterSort = firstChapterSort + loadBatchSize - 1;// 配置批量处理的范围
                    if (lastChapterSort > contentInfo.getChapterSize()) {
                        lastChapterSort = contentInfo.getChapterSize();
                    }
                    int[] pageRange = AppUtils.getPageRange(20,
                            firstChapterSort, lastChapterSort);
                    // Same range test as the chapter-list path, but the replies go to
                    // ChapterRefreshListener and ChapterPageRefreshListener.
                    if (pageRange[0] == pageRange[2]) {
                        payClient.getCmBookChapter(contentInfo.getId(),
                                pageRange[0],
                                new ChapterRefreshListener(this, pageRange));
                    } else if (pageRange[0] < pageRange[2]) {
                        payClient.getCmBookChapter(contentInfo.getId(),
                                pageRange[0],
                                new ChapterPageRefreshListener(this, pageRange));
                    }
                } else {
                    AppUtils.showToast(context, "获取的书籍数据错误，请重新进入阅读");
                    saveAndExit(false, false);
                }
            }
        } else {
            // Reached from onActivityResult after a successful purchase, when currentChapter has
            // just been set from the result intent, so that chapter is requested again.
            readChapterContent(currentChapter);
        }
    }

    private String filterHtmlContent(CmChapterList.CmChapter chapter) {
        // Removes every <img ...> tag case-insensitively and leaves all other markup: "a<IMG
        // src=x>b" becomes "ab". Both the unfiltered and the filtered text are printed to standard
        // output.
        String content = "";
        content += chapter.getContent();
        System.out.println("----chapter-content---" + content);
        String filtered = Pattern.compile(imgTagRegex, Pattern.CASE_INSENSITIVE)
                .matcher(content).replaceAll("");
        System.out.println("过滤html标签后----chapter-content---" + filtered);
        return filtered;
    }

    void prepareReadPages(boolean process) {
        // Without both contentInfo and currentChapter there is nothing to paginate, so the reader
        // exits; the save step it asks for writes nothing while pageFactory or the session's
        // contentInfo is null.
        if (contentInfo == null || currentChapter == null) {
            saveAndExit(true, false);// 打开阅读器失败，书籍对象为空
            return;
        }
        // initPageFactory must create pageFactory before loadChapterContent paginates into it.
        // loadNextChapters then checks five chapterMap keys from the current sort: sort 7 checks
        // keys 7 to 11 and requests any chapter whose cache entry is missing.
        initPageFactory(process);// 初始化阅读页面工厂对象
        loadChapterContent();// 加载解析后的章节内容
        loadNextChapters(contentInfo.getId(), chapterMap,
                currentChapter.getChapterSort(), 5);// 加载邻近的章节文件
    }

    private void initPageFactory(boolean process) {
        // Builds a fresh ReadPageFactory from the screen size and saved line spacing, hooks
        // pageListener, and sets the chapter count and font size before any file is opened.
        // applyThemeStyle runs before the bottom-bar block so that the background, sub-title and
        // icon ids it sets are the ones applyBottomBarTheme reads. With process false only the
        // factory and theme are set up.
        final ReadSettings tNovelFontData = AppUtils
                .getReadSettings(activity);
        pageFactory = new ReadPageFactory(this, ScreenConfig.screenWidth,
                ScreenConfig.screenHeight, tNovelFontData.getLineSpacing());
        pageFactory.setPageListener(pageListener);
        if (contentInfo != null) {
            pageFactory.setChapterCount(String.valueOf(contentInfo.getChapterSize()));
        }
        pageFactory.setFontSize(tNovelFontData.getFontSize());// 设置字体大小
        Log.e("BD", "tNovelFontData.getFontSize() = "
                + tNovelFontData.getFontSize());
        applyThemeStyle(tNovelFontData.getNovelReadBgType());
        if (process) {
            if (contentInfo != null) {
                // userInfo comes from onCreate; the record is found by content id and user id, the
                // same pair saveCurrentRecord uses.
                Book book = BookmarkManager.getInstance()
                        .findBook(contentInfo.getId(), userInfo.getUserId());
                if (book == null) {// 没有阅读记录，从起始页面开始
                    pageFactory.setStartPage(0);
                    isFirstOpen = true;
                } else {
                    // The saved read offset is a decimal integer string; a record without one
                    // (a synced cloud record) starts at page 0, as no record does.
                    pageFactory.setStartPage(StringUtils.hasText(book.getReadOffset()) ? Integer.parseInt(book.getReadOffset()) : 0);
                    ReaderSession.getInstance().bookId = book.bookId;
                    // Only readFlag "1" hides the bottom bar on open.
                    if ("1".equals(book.readFlag)) {
                        isFirstOpen = false;
                    }
                }
                // 设置底部
                authorView.setText(contentInfo.getAuthor() + " 著");
                bookTitleView.setText(contentInfo.getShowName());
                applyBottomBarTheme();// 设置底部控制栏背景
                updateBottomBarVisibility();// 判断底部控制栏的显示
            }
        }
    }

    /**
     * 设置当前的activity是否为全屏
     */
    final void setFullScreen(boolean isFullscreen) {
        // Sets or clears FLAG_FULLSCREEN on the window attributes. Leaving full screen also sets
        // FLAG_LAYOUT_IN_SCREEN, so the window keeps laying out over the whole screen, status bar
        // area included, instead of below the status bar.
        if (isFullscreen) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        }
    }

    /**
     * 应用阅读器设置
     */
    private void applyReadSettings() {
        // Three cases: with auto brightness on, automatic brightness is started and the current
        // system value is stored as the saved brightness; otherwise a saved value above 0 is
        // applied to this window; a saved value of 0 or less is replaced by the system value,
        // which is applied and stored so later runs take the second case.
        ReadSettings novelFontData = AppUtils.getReadSettings(activity);
        if (novelFontData.isAutoBrightness()) {// 自动调节亮度
            BrightnessUtils.startAutoBrightness(activity);
            novelFontData.setBrightness(AppUtils.getSystemBrightness(this));
            AppUtils.saveReadSettings(activity, novelFontData);
        } else {
            if (novelFontData.getBrightness() > 0.0f)
                setScreenBrightness(novelFontData.getBrightness());
            else {// 设置为默认的屏幕亮度
                setScreenBrightness(AppUtils.getSystemBrightness(this));
                novelFontData.setBrightness(AppUtils.getSystemBrightness(this));// 重新设置屏幕亮度数值
                AppUtils.saveReadSettings(activity, novelFontData);
            }
        }
    }

    /**
     * 判断底部控制栏的显示
     */
    private void updateBottomBarVisibility() {
        // Shows the bottom bar only while isFirstOpen is true and then clears the flag, so a
        // second call in the same activity hides it.
        if (!isFirstOpen) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }
        isFirstOpen = false;// 只显示一次
    }

    final void loadChapterContent() {
        // Reports the chapter being read to the server first; any exception while building or
        // sending that report is ignored, so loading goes on. The chapter then comes from its
        // per-chapter file when isFileReady sees a non-empty file at that path; otherwise the
        // img-filtered text is written there with ChapterFileCallback as the writer's callback.
        try {
            new ReadRecordUpload().upload(ReaderSession.getInstance().bookId, contentInfo.getId(),
                    ReaderApplication.getUserAccount().getUserId(),
                    String
                            .valueOf(currentChapter.getChapterSort()),
                    currentChapter.getChapterName(), currentChapter.getCid(),
                    contentInfo.getShowName(), AppUtils.getDeviceInfo(activity));
        } catch (Exception err) {
            // ignore
        }
        AppUtils.showLoading(activity);
        // preTime and postTime bracket only the filtering and path building; refreshPageView later
        // measures from postTime to the moment the pages are shown.
        preTime = System.currentTimeMillis();
        Log.v("BD", "pretime = " + preTime);
        String chapterData = null;
        String chapterFilePath = null;
        try {
            chapterData = this.filterHtmlContent(currentChapter);// 过滤章节内容中的<img>标签
            chapterFilePath = this.getChapterFilePath(contentInfo.getId(),
                    currentChapter.getChapterSort());
        } catch (Exception err) {
            // ignore
        }
        postTime = System.currentTimeMillis();
        Log.v("BD", "pretime2 = " + postTime);
        loadDuration = postTime - preTime;
        Log.v("BD", "dtime = " + loadDuration + "ms");
        if (this.isFileReady(chapterFilePath)) {// 该文件已存在本地
            applyChapterFile(new File(chapterFilePath));// 取出文件，并应用于阅读页面
        } else {// 文件不存在，存储到本地
            downloadToFile(chapterData, chapterFilePath,
                    new ChapterFileCallback(this));
        }
    }

    /**
     * 更新标题
     */
    final void updateTitle() {
        if (TextUtils.isEmpty(pageFactory.getChapterTitle())) {
            chapterNameView.setText(pageFactory.getChapterTitle());
        } else {
            chapterNameView.setText(pageFactory.getChapterTitle());
        }
    }

    private void bindCloseListener() {
        // Needs closeButton from initViews, which onCreate calls just before this.
        closeButton.setOnClickListener(new MenuClickListener(this));
    }

    private void initViews() {
        // Looks up the reader views in activity_novel_read, so it must run after setContentView.
        // titleView starts with the text from AppUtils.getCurrentTime(). The guide overlay is
        // shown only when AppUtils.shouldShowGuide allows it, and guideListener hides it again.
        // footerView is inflated here and attached to the chapter list in showCatalog.
        rootLayout = (LinearLayout) findViewById(R.id.reader_layout_root);
        chapterNameView = (TextView) findViewById(R.id.tv_reader_progress_chapter_name);
        titleView = (TextView) findViewById(R.id.tv_reader_title);
        titleView.setText(AppUtils.getCurrentTime());
        progressBar = (ProgressBar) findViewById(R.id.progress_reader);
        pageIndicatorView = (TextView) findViewById(R.id.tv_reader_page_indicator);
        pager = (ViewPager) findViewById(R.id.vPager);
        closeButton = ((ImageButton) findViewById(R.id.btn_reader_exit));
        chapterTitleView = (TextView) findViewById(R.id.tv_reader_chapter_name);
        topBar = findViewById(R.id.view_reader_topbar);
        bottomBarView = findViewById(R.id.bar_reader_status);
        autoTurnGuideView = findViewById(R.id.iv_guide_auto_turn);
        autoBackGuideView = findViewById(R.id.iv_guide_auto_back);
        guideLayout = findViewById(R.id.layout_guide);
        if (AppUtils.shouldShowGuide(activity)) {
            guideLayout.setVisibility(View.VISIBLE);
        }
        footerView = LayoutInflater.from(context).inflate(
                R.layout.reader_catalog_foot, null);
        bottomBar = (LinearLayout) findViewById(R.id.btn_info);
        authorView = (TextView) findViewById(R.id.tv_reader_book_author);
        bookTitleView = (TextView) findViewById(R.id.tv_read_book_title);
        nightIconViewA = (ImageView) findViewById(R.id.btn_reader_read_night);
        nightIconViewB = (ImageView) findViewById(R.id.tv_reader_catalog);
        bottomBar.setOnTouchListener(new ReadTouchListener(this));
    }

    final void backToHomeIfLoading() {
        // Called from saveAndExit's fallback branch just before finish; it launches HomeActivity
        // only when the start tag was "LoadingActivity", a tag loadBookData handles the same way
        // as the home screen.
        if (TextUtils.equals(sourceTag, "LoadingActivity")) {
            HomeActivity.launch(activity);
        }
    }

    private void showAddShelfDialog() {
        // Builds the add-to-shelf prompt from view_shelf_add_dialog in a translucent dialog; the
        // confirm button gets an ExitClickListener and the cancel button a CloseClickListener.
        // saveAndExit shows it when leaving a book that has no shelf record.
        View shelfDialogView = getLayoutInflater().inflate(
                R.layout.view_shelf_add_dialog, null);
        TextView dialogTitleView = (TextView) shelfDialogView
                .findViewById(R.id.tv_dialog_title);
        dialogTitleView.setText("加入书架");
        TextView dialogContentView = (TextView) shelfDialogView
                .findViewById(R.id.tv_dialog_content);
        dialogContentView.setText("是否将本书添加到书架？");
        Button dialogCancelButton = (Button) shelfDialogView
                .findViewById(R.id.btn_dialog_cancel);
        dialogCancelButton.setText("不了");
        Button dialogOkButton = (Button) shelfDialogView
                .findViewById(R.id.btn_dialog_ok);
        dialogOkButton.setText("添加书架");
        dialogOkButton.setOnClickListener(new ExitClickListener(this));
        dialogCancelButton.setOnClickListener(new CloseClickListener(this));
        addShelfDialog = new Dialog(this, R.style.translucent_dialog);
        addShelfDialog.setContentView(shelfDialogView);
        addShelfDialog.show();
    }

    /**
     * 注册电量广播接收者
     * <p>
     * <pre>
     * :action="android.intent.action.BATTERY_CHANGED"-------电池发生改变
     * </pre>
     */
    private void registerBatteryReceiver() {
        // The null check means repeated calls register only one receiver. BATTERY_CHANGED is a
        // sticky broadcast, so the receiver gets the current battery state right after it is
        // registered.
        if (batteryReceiver == null) {
            IntentFilter batteryFilter = new IntentFilter(
                    "android.intent.action.BATTERY_CHANGED");
            batteryReceiver = new BatteryReceiver(new ProgressBroadcastListener(
                    this));
            registerReceiver(batteryReceiver, batteryFilter);
        }
    }

    /**
     * 注销电量广播接收者
     */
    private void unregisterBatteryReceiver() {
        // Setting the field back to null lets registerBatteryReceiver register again later;
        // onDestroy calls this inside its try block.
        unregisterReceiver(batteryReceiver);
        batteryReceiver = null;
    }

    // 保存记录点
    private void saveCurrentRecord() {
        // Writes the reading position to this content's book record for the current user: chapter
        // index, page, percent and read offset come from pageFactory, the chapter name and cid
        // from the cache entry for the current chapter index. Nothing is written while
        // pageFactory, the session's contentInfo or that entry is missing. An existing record
        // keeps its metadata and gets position, author, cover and ids; a new one is filled from
        // the session's contentInfo and the user account. Both are marked unsynced, saved with
        // saveBook and mirrored by saveBookRecord.
        Log.e("insertOrUpdateBook", "pagefactory:" + pageFactory + ";getCurrReadPageData():" + getCurrentChapterHolder());
        if (pageFactory != null && ReaderSession.getInstance().contentInfo != null) {
            if (getCurrentChapterHolder() != null
                    && getCurrentChapterHolder().chapter != null) {
                Book book = BookmarkManager.getInstance()
                        .findBook(contentInfo.getId(), userInfo.getUserId());
                if (book != null) {
                    book.setChapterIndex(pageFactory.getChapterIndex() + "");
                    book.setPageIndex(pageFactory.getCurrentPage() + "");
                    book.setPercent(pageFactory.getPercent());
                    book.author = ReaderSession.getInstance().contentInfo.getAuthor();
                    if (getCurrentChapterHolder() != null
                            && getCurrentChapterHolder().chapter != null) {
                        book.chapterName = getCurrentChapterHolder().chapter.getChapterName();
                    } else {
                        book.chapterName = "";
                    }
                    book.setChargeMode(ReaderSession.getInstance().contentInfo
                            .getChargeMode());
                    book.setExtra("");
                    book.cmBookId = ReaderSession.getInstance().contentInfo.getId();

                    // An empty session bookId leaves the record's stored bookId as it was.
                    if (!TextUtils.isEmpty(ReaderSession.getInstance().bookId)) {
                        book.bookId = ReaderSession.getInstance().bookId;
                    }
                    book.chapterId = getCurrentChapterHolder().chapter.getCid();
                    book.source = "cmcc";
                    book.coverUrl = ReaderSession.getInstance().contentInfo
                            .getBigCoverLogo();
                    book.setReadOffset(pageFactory.getReadOffset());
                } else {
                    book = new Book();
                    book.setChapterIndex(pageFactory.getChapterIndex() + "");
                    book.setPageIndex(pageFactory.getCurrentPage() + "");
                    book.setPercent(pageFactory.getPercent());
                    book.setChargeMode(ReaderSession.getInstance().contentInfo.getChargeMode());
                    book.setExtra("");
                    book.setReadOffset(pageFactory.getReadOffset());
                    book.author = ReaderSession.getInstance().contentInfo.getAuthor();
                    book.chapterName = getCurrentChapterHolder().chapter.getChapterName();
                    // A new record needs a bookId, so an empty session id is replaced by "-", and
                    // that value is also written back into the session so later records use the
                    // same one.
                    if (TextUtils.isEmpty(ReaderSession.getInstance().bookId)) {
                        ReaderSession.getInstance().bookId = "-";
                    }
                    book.bookId = ReaderSession.getInstance().bookId;
                    book.brief = ReaderSession.getInstance().contentInfo
                            .getBrief() + "";
                    book.coverUrl = ReaderSession.getInstance().contentInfo
                            .getBigCoverLogo();
                    book.clickCount = ReaderSession.getInstance().contentInfo
                            .getClickValue() + "";
                    book.description = ReaderSession.getInstance().contentInfo
                            .getLongDesc();
                    book.popularity = ReaderSession.getInstance().contentInfo
                            .getClickValue() + "";
                    // Status "0" maps to "连载中" and any other value, null included, to "完结".
                    book.statusText = TextUtils.equals(ReaderSession.getInstance().contentInfo.getStatus(), "0") ? "连载中"
                            : "完结";
                    book.bookName = ReaderSession.getInstance().contentInfo
                            .getShowName();
                    book.cmBookId = ReaderSession.getInstance().contentInfo.getId();
                    book.chapterId = getCurrentChapterHolder().chapter.getCid();
                    book.source = "cmcc";
                    book.userId = ReaderApplication.getUserAccount().getUserId();
                    book.userName = ReaderApplication.getUserAccount().getUserName();
                    // The values carried in from the content-info screen overwrite the record's
                    // fields only when they have text.
                    if (StringUtils.hasText(updateTime)) {
                        book.updateTime = updateTime;
                    }
                    if (StringUtils.hasText(lastChapterName)) {
                        book.lastChapterName = lastChapterName;
                    }
                    if (StringUtils.hasText(lastChapterCode)) {
                        book.lastChapterCode = lastChapterCode;
                    }
                }
                book.synced = false;
                BookmarkManager.getInstance()
                        .saveBook(book);
                saveBookRecord(book);

            }
        }
    }

    private void updateRecordPosition() {
        // Refreshes the shelf copy with the same position fields as saveCurrentRecord, but only
        // when a shelf record already exists; without one it returns and nothing is added to the
        // shelf. updateFlag is set to "0" only when blank, so a flag that is already stored is
        // kept.
        if (pageFactory != null && ReaderSession.getInstance().contentInfo != null) {
            if (getCurrentChapterHolder() != null
                    && getCurrentChapterHolder().chapter != null) {
                Book book = BookmarkManager.getInstance()
                        .findShelfBook(contentInfo.getId(), userInfo.getUserId());
                if (book != null) {
                    book.setChapterIndex(pageFactory.getChapterIndex() + "");
                    book.setPageIndex(pageFactory.getCurrentPage() + "");
                    book.setPercent(pageFactory.getPercent());
                    book.setReadOffset(pageFactory.getReadOffset());
                    book.author = ReaderSession.getInstance().contentInfo.getAuthor();
                    if (getCurrentChapterHolder() != null
                            && getCurrentChapterHolder().chapter != null) {
                        book.chapterName = getCurrentChapterHolder().chapter.getChapterName();
                    } else {
                        book.chapterName = "";
                    }
                    book.setChargeMode(ReaderSession.getInstance().contentInfo
                            .getChargeMode());
                    book.setExtra("");
                    book.cmBookId = ReaderSession.getInstance().contentInfo.getId();

                    if (!TextUtils.isEmpty(ReaderSession.getInstance().bookId)) {
                        book.bookId = ReaderSession.getInstance().bookId;
                    }
                    book.chapterId = getCurrentChapterHolder().chapter.getCid();
                    book.source = "cmcc";
                    book.coverUrl = ReaderSession.getInstance().contentInfo
                            .getBigCoverLogo();
                } else {
                    return;
                }
                book.synced = false;
                if (StringUtils.isBlank(book.updateFlag)) {
                    book.updateFlag = "0";
                }
                BookmarkManager.getInstance()
                        .saveShelfBook(book);
            }
        }
    }

    final void saveNewRecord() {
        // Unlike updateRecordPosition, builds a brand-new shelf record from the session's
        // contentInfo, the user account and pageFactory, and saves it with saveShelfBook without
        // looking for an existing one. updateFlag starts at "0" and synced at false. The
        // preconditions are the same: pageFactory, the session's contentInfo and a current cache
        // entry with a chapter.
        if (pageFactory != null && ReaderSession.getInstance().contentInfo != null) {
            if (getCurrentChapterHolder() != null
                    && getCurrentChapterHolder().chapter != null) {
                Book book;
                book = new Book();
                book.setChapterIndex(pageFactory.getChapterIndex() + "");
                book.setPageIndex(pageFactory.getCurrentPage() + "");
                book.setPercent(pageFactory.getPercent());
                book.setChargeMode(ReaderSession.getInstance().contentInfo.getChargeMode());
                book.setReadOffset(pageFactory.getReadOffset());
                book.setExtra("");
                book.author = ReaderSession.getInstance().contentInfo.getAuthor();
                book.chapterName = getCurrentChapterHolder().chapter.getChapterName();
                if (TextUtils.isEmpty(ReaderSession.getInstance().bookId)) {
                    ReaderSession.getInstance().bookId = "-";
                }
                book.bookId = ReaderSession.getInstance().bookId;
                book.brief = ReaderSession.getInstance().contentInfo
                        .getBrief() + "";
                book.coverUrl = ReaderSession.getInstance().contentInfo
                        .getBigCoverLogo();
                book.clickCount = ReaderSession.getInstance().contentInfo
                        .getClickValue() + "";
                book.description = ReaderSession.getInstance().contentInfo
                        .getLongDesc();
                book.popularity = ReaderSession.getInstance().contentInfo
                        .getClickValue() + "";
                book.statusText = TextUtils.equals(ReaderSession.getInstance().contentInfo.getStatus(), "0") ? "连载中"
                        : "完结";
                book.bookName = ReaderSession.getInstance().contentInfo
                        .getShowName();
                book.cmBookId = ReaderSession.getInstance().contentInfo.getId();
                book.chapterId = getCurrentChapterHolder().chapter.getCid();
                book.source = "cmcc";
                book.synced = false;
                book.updateFlag = "0";
                book.userId = ReaderApplication.getUserAccount().getUserId();
                book.userName = ReaderApplication.getUserAccount().getUserName();
                if (StringUtils.hasText(updateTime)) {
                    book.updateTime = updateTime;
                }
                if (StringUtils.hasText(lastChapterName)) {
                    book.lastChapterName = lastChapterName;
                }
                if (StringUtils.hasText(lastChapterCode)) {
                    book.lastChapterCode = lastChapterCode;
                }
                BookmarkManager.getInstance().saveShelfBook(book);
            }
        }
    }

    private void setDayColors() {
        // Sets the catalog ids that applyPopupTheme uses and the list colors passed to
        // chapterAdapter.setColors; backgroundResId and dividerDrawableId are not touched here
        // because applyThemeStyle sets them per theme.
        primaryColorId = R.color.button_blue_normal;
        secondaryColorId = R.color.button_blue_normal;
        accentColorId = R.color.button_blue_normal;
        pageNumColorId = R.color.info_auto_requesting;
        iconResId = R.drawable.reader_bg_head_animation;
        progressDrawableId = R.drawable.catalog_jb_h;
        dividerDrawable2Id = R.drawable.catalog_divider_day;
        iconDrawableId = R.drawable.catalog_logo_h;
        arrowIconId = R.drawable.catalog_jt_liebiao_h;
        listTextColorId = R.color.catalog_list_font;
    }

    private void setNightColors() {
        // Night counterpart of setDayColors; in applyThemeStyle only theme 3 uses it.
        primaryColorId = R.color.button_blue_nightonline;
        secondaryColorId = R.color.popbg;
        accentColorId = R.color.title_text;
        pageNumColorId = R.color.content_text;
        iconResId = R.drawable.reader_bg_head_night;
        progressDrawableId = R.drawable.catalog_jb_h_night;
        dividerDrawable2Id = R.drawable.catalog_divider_night;
        iconDrawableId = R.drawable.catalog_logo_night;
        arrowIconId = R.drawable.catalog_jt_liebiao_h_night;
        listTextColorId = R.color.catalog_list_font_night;
    }

    private void applyPopupTheme() {
        // Repaints the catalog popup from the current theme ids. It uses views that showCatalog
        // looks up, so it can only run after the popup is built, which is why showCatalog calls it
        // last.
        AppUtils.setViewBackground(activity, popupView, getResources().getDrawable(
                        backgroundResId));
        popupTitleView.setTextColor(getResources().getColor(primaryColorId));
        refreshButton.setTextColor(getResources().getColor(accentColorId));
        buyButton.setTextColor(getResources().getColor(accentColorId));
        bookmarkButton.setTextColor(getResources().getColor(accentColorId));
        bookNameView.setTextColor(getResources().getColor(pageNumColorId));
        bookNameView.setTextColor(getResources().getColor(pageNumColorId));
        popupCloseButton.setImageDrawable(getResources().getDrawable(
                arrowIconId));
        AppUtils.setViewBackground(activity, sortIconView, getResources().getDrawable(
                iconDrawableId));
        AppUtils.setViewBackground(activity, sortIconLayout, getResources().getDrawable(
                dividerDrawableId));
        AppUtils.setViewBackground(activity, catalogIconView, getResources().getDrawable(
                progressDrawableId));
        chapterListView.setDivider(getResources().getDrawable(
                dividerDrawable2Id));
    }

    private void setDayTextColors() {
        // Ids read by applyBottomBarTheme for the author and title text and the two bottom-bar
        // icons; setNightTextColors swaps in the night set.
        subTitleColorId = R.color.reader_bg_head_font;
        nightIconIdA = R.drawable.read_zt_liebiao;
        nightIconIdB = R.drawable.read_yj_liebiao;
    }

    private void setNightTextColors() {
        subTitleColorId = R.color.popbg;
        nightIconIdA = R.drawable.read_tt_liebiao;
        nightIconIdB = R.drawable.read_yw_liebiao;
    }

    final void applyBottomBarTheme() {
        // Reads backgroundResId and the sub-title and icon ids, so the theme setters have to run
        // first, as initPageFactory arranges by calling applyThemeStyle before this.
        AppUtils.setViewBackground(activity, bottomBar, getResources().getDrawable(
                backgroundResId));
        authorView.setTextColor(getResources().getColor(subTitleColorId));
        bookTitleView.setTextColor(getResources().getColor(subTitleColorId));
        nightIconViewA
                .setImageDrawable(getResources().getDrawable(nightIconIdA));
        nightIconViewB
                .setImageDrawable(getResources().getDrawable(nightIconIdB));
    }

    // 根据小说ID和章节序号为章节分配唯一的文件路径
    public String getChapterFilePath(String cyId, int chapterSort) {
        // Each book has one file per chapter sort. cyId
        // "123" and sort 7 give chapterDir + "123/7.dat". Writing the same chapter again replaces
        // that file.
        return ScreenConfig.chapterDir + cyId + "/" + chapterSort + ".dat";
    }

    protected void reloadCachedChapter() {
        AppUtils.showLoading(activity);
        // Reloads only when the cache holds an entry for the current chapter index; otherwise the
        // loading indicator is hidden again.
        if (chapterCache.get(String.valueOf(pageFactory.getChapterIndex())) != null) {
            currentChapter = ((ChapterState) chapterCache
                    .get(String.valueOf(pageFactory.getChapterIndex()))).chapter;
            // Loads the file for the cached chapter, then checks three neighbouring chapterMap
            // keys rather than the five that prepareReadPages uses.
            loadChapterContent();
            loadNextChapters(contentInfo.getId(), chapterMap,
                    currentChapter.getChapterSort(), 3);
        } else {
            AppUtils.dismissLoading(activity);
        }
    }

    /**
     * 设置屏幕亮度
     *
     * @param brightness
     */
    public void setScreenBrightness(float brightness) {
        // The window's screenBrightness runs from 0 to 1, and a negative value returns control to
        // the user's system setting; the change affects only this activity's window.
        WindowManager.LayoutParams winParams = activity.getWindow()
                .getAttributes();
        winParams.screenBrightness = brightness;
        activity.getWindow().setAttributes(winParams);
    }

    protected void setFontSizeAndRefresh(int fontSize) {
        // Saves the new size first so that setPageViews, which reads the saved settings, builds
        // pages with it. dispatchMessage runs uiHandler's handling at once on the calling thread
        // instead of queuing the message; what is 1 and arg1 carries the size.
        final ReadSettings novelFontData = AppUtils.getReadSettings(activity);
        novelFontData.setFontSize(fontSize);// 设置字体大小
        AppUtils.saveReadSettings(activity, novelFontData);
        Log.e("BD", "updateFontSize_ : fontSize = " + fontSize);
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = fontSize;
        uiHandler.dispatchMessage(msg);// 发送消息，刷新界面
    }

    public void showFontWindow(Activity activity) {
        // Opens the settings panel at the bottom of rootLayout and does nothing while pageFactory
        // is null. The first call builds the popup with the reading progress as a percent, for
        // example getProgress 0.375 gives 37; later calls reuse it and re-apply the saved font
        // size, theme and brightness mode. It then leaves full screen, sets the chapter titles and
        // finds or prepares a bookmark for the current page. Only a NumberFormatException is
        // caught.
        try {
            boolean contains = true;
            if (pageFactory != null) {
                if (fontPopup == null) {
                    fontPopup = new ReaderSettingsPopup(activity,
                            (int) (pageFactory.getProgress() * 100));
                    fontPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    fontPopup.applyFontSize(AppUtils.getReadSettings(this.activity).getFontSize(), false);
                    fontPopup.applyTheme(AppUtils.getReadSettings(this.activity).getNovelReadBgType(), false);
                    fontPopup.disableAutoBrightness(AppUtils.getReadSettings(this.activity));
                    fontPopup.setMenuListener(fontChangeListener);
                    fontPopup.setBackgroundDrawable(new BitmapDrawable(
                            getResources()));
                    fontPopup.setOutsideTouchable(true); // 触摸popupwindow外部，popupwindow消失。这个要求你的popupwindow要有背景图片才可以成功，如上
                    fontPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                    fontPopup
                            .setOnDismissListener(new PopupDismissListener(this));
                } else {
                    fontPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                    Log.e(logTag,
                            "getFontSize = " + AppUtils.getReadSettings(this.activity).getFontSize());
                    fontPopup.applyFontSize(AppUtils.getReadSettings(this.activity).getFontSize(), false);
                    Log.e(logTag, "getNovelReadBgType = "
                            + AppUtils.getReadSettings(this.activity).getNovelReadBgType());
                    fontPopup.applyTheme(AppUtils.getReadSettings(this.activity).getNovelReadBgType(), false);
                    fontPopup.disableAutoBrightness(AppUtils.getReadSettings(this.activity));
                    fontPopup.refreshScrollMode();
                }
                // 动画显示
                fontPopup.playPanelAnimations(context);
                fontPopup.toggleBrightnessMode();
                fontPopup
                        .setChapterTitles(
                                currentChapter.getChapterName(),
                                ReaderSession.getInstance().contentInfo != null ? ReaderSession.getInstance().contentInfo
                                        .getShowName() : "",
                                pageFactory.getChapterTitle());
                fontPopup.hideControls();
                this.setFullScreen(false);

                // The bookmark is looked up by content id, current chapter cid and page number;
                // contains stays true when one exists and becomes false when a new digest is
                // prepared, and setBookmark receives that flag.
                bookDigest = BookmarkManager.getInstance()
                        .findBookmark(contentInfo.getId(),
                                getCurrentChapterHolder().chapter.getCid(),
                                pageFactory.getCurrentPage() + "");
                if (bookDigest == null) {
                    bookDigest = new BookDigest();
                    bookDigest.bookId = contentInfo.getId();
                    bookDigest.chapterId = getCurrentChapterHolder().chapter.getCid();
                    bookDigest.position = pageFactory.getCurrentPage() + "";
                    bookDigest.chapterName = currentChapter.getChapterName();
                    Vector<String> lines = pageFactory.getPages().get(
                            pageFactory.getCurrentPage());
                    if (lines != null && !lines.isEmpty() && lines.size() > 0) {
                        int size = lines.size();
                        for (int i = 0, count = 0; i < size; i++) {// 只取前两行
                            String txt = lines.get(i).trim();
                            if (!StringUtils.isBlank(txt.replace("\u3000\u3000", "")))// 忽略掉空行和空段落
                            {
                                bookDigest.content += txt;
                                count++;
                                if (2 == count) {
                                    break;
                                }
                            }
                        }
                        bookDigest.content += "...";
                    }
                    bookDigest.userId = ReaderApplication.getUserAccount()
                            .getUserId();
                    bookDigest.userName = ReaderApplication.getUserAccount()
                            .getUserName();
                    contains = false;
                }
                fontPopup.setBookmark(bookDigest, contains);
            }
        } catch (NumberFormatException e) {
            // ignore
        }
    }

    public void loadChapterAtIndex(String cyId,
                                   CmChapterList.CmChapter chapter, long index) {
        // Passes straight through to loadChapterIfMissing, so a chapter is requested only when the
        // cache has no entry with a chapter at that index.
        loadChapterIfMissing(cyId, chapter, index);
    }

    public void loadNextChapters(String cyId, HashMap chapterMap, int mCurIndex,
                                 long chapterCount) {
        // Walks chapterCount consecutive chapterMap keys from mCurIndex, which is raised to 0 if
        // negative; the boxed int keys match the Integer keys fillChapterMap stores. Missing keys
        // are skipped, so gaps do not stop the walk, and any exception ends it with a printed
        // stack trace.
        Log.v("BD", "loadNext9ChapterFile : index = " + mCurIndex);
        Log.v("BD", "loadNext9ChapterFile : count = " + chapterCount);
        mCurIndex = mCurIndex < 0 ? 0 : mCurIndex;
        try {
            for (int i = mCurIndex; i < mCurIndex + chapterCount; i++) {
                if (chapterMap.get(i) != null) {
                    loadChapterAtIndex(cyId,
                            (CmChapterList.CmChapter) chapterMap.get(i), i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void saveAndExit(boolean mSave, boolean mShowDialog) {
        // With mSave the book record is written first. If the chapter state is available, the
        // shelf record decides: without one the activity stays open and, when mShowDialog is set,
        // the add-to-shelf prompt appears; with one, the shelf copy gets the current position and
        // the activity finishes. Without chapter state, as when loading failed before pages
        // existed, the reader finishes at once, opening the home screen first for a start from the
        // loading screen.
        if (mSave) {
            saveCurrentRecord();
        }
        if (pageFactory != null && ReaderSession.getInstance().contentInfo != null
                && getCurrentChapterHolder() != null
                && getCurrentChapterHolder().chapter != null) {
            Book book = BookmarkManager.getInstance()
                    .findShelfBook(contentInfo.getId(), userInfo.getUserId());
            if (book == null) {
                if (mShowDialog) {
                    showAddShelfDialog();
                }
            } else {
                if (book != null) {
                    book.setChapterIndex(pageFactory.getChapterIndex() + "");
                    book.setPageIndex(pageFactory.getCurrentPage() + "");
                    book.setPercent(pageFactory.getPercent());
                    Log.v("BD",
                            "pagefactory.getStrPercent() = "
                                    + pageFactory.getPercent());
                    book.author = ReaderSession.getInstance().contentInfo.getAuthor();
                    if (getCurrentChapterHolder() != null
                            && getCurrentChapterHolder().chapter != null) {
                        book.chapterName = getCurrentChapterHolder().chapter
                                .getChapterName();
                    } else {
                        book.chapterName = "";
                    }
                    book.setChargeMode(ReaderSession.getInstance().contentInfo
                            .getChargeMode());
                    book.setExtra("");
                    book.cmBookId = ReaderSession.getInstance().contentInfo.getId();

                    if (!TextUtils.isEmpty(ReaderSession.getInstance().bookId)) {
                        book.bookId = ReaderSession.getInstance().bookId;
                    }
                    book.chapterId = getCurrentChapterHolder().chapter.getCid();
                    book.source = "cmcc";
                    book.coverUrl = ReaderSession.getInstance().contentInfo
                            .getBigCoverLogo();
                    book.setReadOffset(pageFactory.getReadOffset());
                }
                book.synced = false;
                if (StringUtils.isBlank(book.updateFlag)) {
                    book.updateFlag = "0";
                }
                BookmarkManager.getInstance()
                        .saveShelfBook(book);
                finish();
            }
        } else {
            backToHomeIfLoading();
            finish();
        }
    }

    public boolean isFileReady(String path) {
        // A file counts as ready only if it exists and has a non-zero length. This matters because
        // deleteFile creates an empty file at a missing path, and such a zero-byte file must not
        // be mistaken for downloaded chapter text. An empty or null path gives false.
        boolean isReady = false;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                if (file.length() > 0) {
                    isReady = true;
                }
            }
        }
        return isReady;
    }

    public ChapterState getCurrentChapterHolder() {
        // The current chapter's state is keyed by pageFactory.getChapterIndex() as a String, for
        // example "12". Before initPageFactory creates pageFactory, or after onDestroy sets
        // chapterCache to null, this returns null, which the record methods check before use.
        return chapterCache == null || pageFactory == null ? null
                : (ChapterState) chapterCache.get(pageFactory.getChapterIndex() + "");
    }

    /**
     * 应用菜单设置
     */
    protected void applyThemeStyle(int themeValue) {
        // Stores the theme number in the read settings before styling, so the choice is kept even
        // if a resource lookup fails. Themes 1, 2 and 4 use the day colours and differ in
        // background, bar colour and divider; theme 3 is the night set. Any other number is saved
        // but changes no view. A missing resource stops the styling where it happened, with no
        // message.
        try {
            final ReadSettings novelFontData = AppUtils.getReadSettings(activity);
            novelFontData.setNovelReadBgType(themeValue);// 设置背景样式
            AppUtils.saveReadSettings(activity, novelFontData);
            // The bounds of the old progress drawable are read before it is replaced, so the new
            // drawable can be given the same size.
            Rect bounds = progressBar.getProgressDrawable().getBounds();
            switch (themeValue) {
                case 1:
                    topBar.setBackgroundColor(getResources().getColor(
                            R.color.black0));
                    bottomBarView.setBackgroundColor(getResources().getColor(
                            R.color.black0));
                    backgroundResId = R.drawable.reader_bg_head_day;
                    textColorId = R.color.reader_bg_head_font;
                    dividerDrawableId = R.drawable.catalog_lb_day;
                    setDayColors();
                    setDayTextColors();
                    closeButton
                            .setImageDrawable(getResources().getDrawable(
                                    R.drawable.read_exit_white));
                    progressBar
                            .setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.read_jindu_white));
                    progressBar.setProgressDrawable(getResources().getDrawable(
                            R.drawable.seekbar_style));
                    progressBar.getProgressDrawable().setBounds(bounds);
                    // Setting progressValue + 1 and then progressValue makes the second call a
                    // real change, so the bar redraws the value with the new drawable instead of
                    // skipping an unchanged setProgress.
                    progressBar.setProgress(progressValue + 1);
                    progressBar.setProgress(progressValue);
                    chapterTitleView.setTextColor(getResources().getColor(
                            R.color.info_error));
                    chapterNameView.setTextColor(getResources().getColor(
                            R.color.info_error));
                    pageIndicatorView.setTextColor(getResources().getColor(
                            R.color.info_error));
                    titleView.setTextColor(getResources().getColor(
                            R.color.info_error));
                    Drawable drawable = getResources().getDrawable(R.drawable.vip);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    titleView.setCompoundDrawables(drawable, null, null, null);
                    break;
                case 2:
                    topBar.setBackgroundColor(getResources().getColor(
                            R.color.black1));
                    bottomBarView.setBackgroundColor(getResources().getColor(
                            R.color.black1));
                    backgroundResId = R.drawable.reader_bg_head_animation;
                    textColorId = R.color.reader_bg_head_font;
                    dividerDrawableId = R.drawable.catalog_lb_animation;
                    setDayColors();
                    setDayTextColors();
                    closeButton
                            .setImageDrawable(getResources().getDrawable(
                                    R.drawable.read_exit_white));
                    progressBar
                            .setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.read_jindu_white));
                    progressBar.setProgressDrawable(getResources().getDrawable(
                            R.drawable.seekbar_style));
                    progressBar.getProgressDrawable().setBounds(bounds);
                    progressBar.setProgress(progressValue + 1);
                    progressBar.setProgress(progressValue);
                    chapterTitleView.setTextColor(getResources().getColor(
                            R.color.info_error));
                    chapterNameView.setTextColor(getResources().getColor(
                            R.color.info_error));
                    pageIndicatorView.setTextColor(getResources().getColor(
                            R.color.info_error));
                    titleView.setTextColor(getResources().getColor(
                            R.color.info_error));
                    Drawable drawable2 = getResources().getDrawable(R.drawable.vip);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    titleView.setCompoundDrawables(drawable2, null, null, null);
                    break;
                case 3:

                    topBar.setBackgroundColor(getResources().getColor(
                            R.color.black2));
                    bottomBarView.setBackgroundColor(getResources().getColor(
                            R.color.black2));
                    backgroundResId = R.drawable.reader_bg_head_night;
                    textColorId = R.color.popbg;
                    dividerDrawableId = R.drawable.catalog_lb_night;
                    setNightColors();
                    setNightTextColors();
                    closeButton
                            .setImageDrawable(getResources().getDrawable(
                                    R.drawable.read_exit_gray));
                    progressBar
                            .setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.read_jindu_gray));
                    progressBar.setProgressDrawable(getResources().getDrawable(
                            R.drawable.seekbar_style_night));
                    progressBar.getProgressDrawable().setBounds(bounds);
                    progressBar.setProgress(progressValue + 1);
                    progressBar.setProgress(progressValue);
                    pageIndicatorView.setTextColor(getResources().getColor(
                            R.color.header_bottom_font));
                    chapterTitleView.setTextColor(getResources().getColor(
                            R.color.header_bottom_font));
                    chapterNameView.setTextColor(getResources().getColor(
                            R.color.header_bottom_font));
                    titleView.setTextColor(getResources().getColor(
                            R.color.header_bottom_font));
                    Drawable drawable4 = getResources().getDrawable(R.drawable.vip0);
                    drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                    titleView.setCompoundDrawables(drawable4, null, null, null);
                    break;
                // Theme 4 leaves the progress bar untouched and instead gives pageIndicatorView
                // the white progress background.
                case 4:
                    topBar.setBackgroundColor(getResources().getColor(
                            R.color.black0));

                    bottomBarView.setBackgroundColor(getResources().getColor(
                            R.color.black0));

                    backgroundResId = R.drawable.reader_bg_head_cxdefault;
                    textColorId = R.color.reader_bg_head_font;
                    dividerDrawableId = R.drawable.catalog_lb_cxclear;
                    setDayColors();
                    setDayTextColors();
                    closeButton
                            .setImageDrawable(getResources().getDrawable(
                                    R.drawable.read_exit_white));
                    chapterTitleView.setTextColor(getResources().getColor(
                            R.color.info_error));
                    chapterNameView.setTextColor(getResources().getColor(
                            R.color.info_error));
                    pageIndicatorView.setTextColor(getResources().getColor(
                            R.color.info_error));
                    pageIndicatorView
                            .setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.read_jindu_white));
                    titleView.setTextColor(getResources().getColor(
                            R.color.info_error));
                    Drawable drawable1 = getResources().getDrawable(R.drawable.vip);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    titleView.setCompoundDrawables(drawable1, null, null, null);
                    break;
            }
        } catch (Resources.NotFoundException e) {

        }
    }

    /**
     * 显示目录
     *
     * @param activity
     */
    public void showCatalog(Activity activity) {
        int screenWidth = ScreenConfig.screenWidth;
        // The catalog popup is built once it has its adapters. Later calls reuse its views and only
        // refresh colors and bookmarks.
        if (catalogPopup == null || chapterAdapter == null) {
            popupView = LayoutInflater.from(YDReadOnlineActivity.this).inflate(
                    R.layout.view_reader_catalog, null);
            catalogPopup = new PopupWindow(popupView);
            catalogPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            catalogPopup.setWidth(screenWidth);
            popupCloseButton = (ImageView) popupView
                    .findViewById(R.id.iv_reader_catalog_back);
            popupCloseButton
                    .setOnClickListener(new PopupDismissClickListener(this));
            popupTitleView = (TextView) popupView
                    .findViewById(R.id.tv_reader_catalog_book_name);

            sortIconView = (ImageView) popupView
                    .findViewById(R.id.btn_reader_catalog_order);
            sortIconLayout = (LinearLayout) popupView
                    .findViewById(R.id.iv_reader_line_up_segmentation);
            catalogIconView = (ImageView) popupView
                    .findViewById(R.id.iv_reader_catalog_page_logo);
            bookNameView = (TextView) popupView
                    .findViewById(R.id.tv_reader_catalog_name);
            // The book name and author line read the session's contentInfo, which must be set
            // before the catalog opens.
            bookNameView.setText(ReaderSession.getInstance().contentInfo
                    .getShowName());
            TextView tvCatalogAuthor = (TextView) popupView
                    .findViewById(R.id.tv_reader_catalog_books_author);
            tvCatalogAuthor.setText("作者：" + ReaderSession.getInstance().contentInfo.getAuthor());
            ((Button) popupView.findViewById(R.id.btn_reader_catalog_back))
                    .setOnClickListener(new PopupCloseListener(this));
            buyButton = (Button) popupView
                    .findViewById(R.id.btn_reader_catalog_buy);
            buyButton.setOnClickListener(new BuyClickListener(this));
            refreshButton = (Button) popupView
                    .findViewById(R.id.btn_reader_catalog_refresh);
            refreshButton.setOnClickListener(new RefreshClickListener(this));
            bookmarkButton = (Button) popupView
                    .findViewById(R.id.btn_reader_catalog_bookmark);
            bookmarkButton.setOnClickListener(new BookmarkClickListener(this));
            catalogButton = (Button) popupView
                    .findViewById(R.id.btn_reader_catalog_load_catalog);
            catalogButton.setOnClickListener(new CatalogClickListener(this));
            chapterListView = (ListView) popupView
                    .findViewById(R.id.lv_reader_catalogs);
            // Adapters and list listeners are created only if chapterList is already set; without
            // them the catalog is built again on the next call.
            if (chapterList != null) {
                chapterAdapter = new ChapterAdapter(this, this.chapterList.getChapterList());
                // The footer is added before setAdapter, because on older Android versions
                // addFooterView after setAdapter throws.
                chapterListView.addFooterView(footerView);
                chapterListView.setAdapter(chapterAdapter);
                chapterAdapter.setColors(secondaryColorId, listTextColorId);
                chapterListView
                        .setOnItemClickListener(new CatalogChapterClickListener(
                                this));
                chapterListView
                        .setOnScrollListener(new ChapterScrollListener(this));
                bookmarkListView = (ListView) popupView
                        .findViewById(R.id.lv_reader_catalogs_bookmark);
                bookmarkAdapter = new BookmarkAdapter(this);
                bookmarkListView.setAdapter(bookmarkAdapter);
                // Bookmarks are loaded for the content id and coloured with secondaryColorId; the
                // reuse branch below reloads them on every open so newly added bookmarks appear.
                List entityList = BookmarkManager.getInstance()
                        .getBookmarks(contentInfo.getId());
                bookmarkAdapter.setBookmarks(entityList, secondaryColorId);
                bookmarkListView
                        .setOnItemClickListener(new BookmarkItemClickListener(
                                this));
                bookmarkListView
                        .setOnItemLongClickListener(new BookmarkLongClickListener(
                                this));
            }
            catalogPopup.setBackgroundDrawable(null);
            catalogPopup.setAnimationStyle(R.style.PopupAnimationStyle);
            catalogPopup.update();

            catalogPopup.setTouchable(true); // 设置popupwindow可点击
            catalogPopup.setFocusable(true); // 获取焦点

            catalogPopup.setOutsideTouchable(true); // 设置popupwindow外部可点击
            catalogPopup.showAtLocation(rootLayout, Gravity.LEFT, 0, 0);
        } else {
            // Reopening refreshes the chapter list colors for the current theme and reloads the
            // bookmarks before applyPopupTheme repaints the rest.
            chapterAdapter.setColors(secondaryColorId, listTextColorId);
            catalogPopup.showAtLocation(rootLayout, Gravity.LEFT, 0, 0);

            List entityList = BookmarkManager.getInstance()
                    .getBookmarks(contentInfo.getId());
            bookmarkAdapter.setBookmarks(entityList, secondaryColorId);
            catalogPopup.showAtLocation(rootLayout, Gravity.LEFT, 0, 0);
        }

        applyPopupTheme();// 根据阅读器主题设置目录菜单样式

    }

    public void requestBookAdd(String cyId) {
        // Sends a book-add request for the catalogue id with the session's source id and type, the
        // user's name and the device info; ReadConfigListener receives the reply.
        BookAddRequest request = new BookAddRequest();
        request.request(cyId, ReaderSession.getInstance().sourceId,
                ReaderSession.getInstance().sourceType, ReaderApplication.getUserAccount().getUserName(),
                new ReadConfigListener(this), AppUtils.getDeviceInfo(activity));
    }

    public void loadChapterIfMissing(String cyId,
                                     CmChapterList.CmChapter chapter, long index) {
        // The cache key is the index as a String, so index 9 checks "9". A request goes out when
        // there is no entry or the entry has no chapter, through payAndLoadChapter with
        // launchPayPage false; an entry that has a chapter means nothing is requested.
        if (chapterCache.get(String.valueOf(index)) == null
                || ((ChapterState) chapterCache.get(String.valueOf(index))).chapter == null) {
            payAndLoadChapter(cyId, chapter, false);
        }
    }

    public void postClockTask() {
        // Posts clockRunnable to uiHandler; onCreate calls this last, after the views exist.
        uiHandler.post(clockRunnable);
    }

    /**
     * 刷新当前页面
     */
    public void refreshPageView() {
        // Hides the loading indicator, rebuilds the pager from pageFactory's pages and forces a
        // redraw of the root layout and the window's decor view. The top title shows
        // currentChapter's name, while an open settings panel takes the chapter name from the
        // cache entry. The total-time log divides by 1000 in integer arithmetic, so 2500 ms since
        // preTime logs 2 s.
        AppUtils.dismissLoading(activity);
        setPageViews(pageFactory.getPages());
        this.rootLayout.postInvalidate();
        activity.getWindow().getDecorView().postInvalidate();

        chapterTitleView.setText(currentChapter.getChapterName());
        if (fontPopup != null) {
            if (fontPopup.isShowing()) {
                if (getCurrentChapterHolder() != null
                        && getCurrentChapterHolder().chapter != null) {
                    fontPopup
                            .setChapterTitles(
                                    getCurrentChapterHolder().chapter
                                            .getChapterName(),
                                    ReaderSession.getInstance().contentInfo != null ? ReaderSession.getInstance().contentInfo
                                            .getShowName() : "",
                                    pageFactory.getChapterTitle());
                }
            }
        }
        nowTime = System.currentTimeMillis();
        Log.v("BD", "nowtime = " + nowTime);
        totalDuration = nowTime - postTime;
        Log.v("BD", "dtime2 = " + totalDuration + "ms");
        Log.v("BD", "总的 = " + ((nowTime - preTime) / 1000) + "s");
    }

    /**
     * Overrides Context.deleteFile but takes a full path rather than a private file name. The
     * directory part up to and including the last "/" is created when missing: "/a/b/7.dat" gives
     * "/a/b/". An existing file is deleted and a missing one is created empty. The result is true
     * whatever delete or createNewFile return.
     */
    @Override
    public boolean deleteFile(String filePath) {
        String dirPath = filePath.substring(0, filePath.lastIndexOf("/") + 1);
        File previousDir = new File(dirPath);
        if (!previousDir.exists()) {
            previousDir.mkdirs();
        }
        File previousFile = new File(filePath);
        if (previousFile.exists()) {
            previousFile.delete();
        } else {
            try {
                previousFile.createNewFile();
            } catch (IOException e) {
                // Do nothing
            }
        }
        return true;
    }

    /**
     * Takes a View so it fits the android:onClick handler signature; it passes false to
     * AppUtils.setShowGuide, the setting initViews checks through shouldShowGuide, and hides the
     * overlay.
     */
    public void guideListener(View view) {
        AppUtils.setShowGuide(activity, false);
        guideLayout.setVisibility(View.GONE);
    }

    /**
     * Handles request code 1201 only; other codes go straight to the superclass. On RESULT_OK the
     * purchased chapter comes from the "chapter" extra, a charge report matching contentInfo's
     * charge mode "1" or "2" is sent, and loadBookData(false) requests that chapter again. Result
     * code 44 shows only a toast. The loading indicator is hidden first in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent packedData) {
        AppUtils.dismissLoading(activity);
        if (requestCode == 1201) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(this, "订购成功", Toast.LENGTH_SHORT).show();
                contentInfo = ReaderSession.getInstance().contentInfo;
                currentChapter = (CmChapterList.CmChapter) packedData
                        .getSerializableExtra("chapter");
                if (contentInfo != null) {
                    if (TextUtils.equals("1", contentInfo.getChargeMode())) {
                        new ChargeSuccessReport().report(ReaderSession.getInstance().bookId, contentInfo.getId(),
                                ReaderApplication.getUserAccount().getUserId(),
                                contentInfo.getShowName(),
                                contentInfo.getChargeDesc(),
                                AppUtils.getDeviceInfo(getApplicationContext()));
                    } else if (TextUtils.equals("2",
                            contentInfo.getChargeMode())) {// 按章计费
                        new ChapterChargeReport().report(ReaderSession.getInstance().bookId, contentInfo.getId(),
                                ReaderApplication.getUserAccount().getUserId(), String
                                .valueOf(currentChapter.getChapterSort()),
                                currentChapter.getChapterName(),
                                currentChapter.getCid(),
                                contentInfo.getShowName(),
                                contentInfo.getChargeDesc(),
                                AppUtils.getDeviceInfo(getApplicationContext()));
                    }
                }
                loadBookData(false);
            } else if (resultCode == 44) {
                // 订购失败
                Toast.makeText(this, "订购失败", Toast.LENGTH_SHORT).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, packedData);
    }

    /**
     * Same exit path as the back key with the settings panel closed: save the record, then offer
     * the shelf prompt if the book is not on the shelf.
     */
    @Override
    protected void onBack() {
        saveAndExit(true, true);// 保存记录
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order is required: payClient, activity, context and userInfo must be set before
        // loadBookData and the page factory use them, setContentView must run before initViews
        // looks up views, and initViews before bindCloseListener uses closeButton. The battery
        // receiver and the clock start last.
        super.onCreate(savedInstanceState);
        payClient = CmbookPaySDK.getInstance(this);
        activity = this;
        context = this;
        userInfo = ReaderApplication.getUserAccount();
        AppUtils.initWindow(this);
        setContentView(R.layout.activity_novel_read, false, false);
        initViews();
        bindCloseListener();// 为退出按钮绑定监听器
        applyReadSettings();
        loadBookData(true);
        registerBatteryReceiver();
        postClockTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes uiHandler from the ReaderSession so the session no longer holds this activity's
        // handler, releases the page factory, unregisters the battery receiver and closes the
        // settings panel. Both chapter maps are cleared and set to null, after which
        // getCurrentChapterHolder returns null. An exception is only logged, and the steps after
        // it are skipped.
        try {
            ReaderSession.getInstance().handler = null;
            if (pageFactory != null) {
                pageFactory.release();
                pageFactory = null;
            }
            unregisterBatteryReceiver();// 注销电池广播接收器

            if (fontPopup != null) {
                fontPopup.dismiss();
            }
            currentChapter = null;
            contentInfo = null;
            chapterList = null;
            chapterMap.clear();
            chapterMap = null;
            chapterCache.clear();
            chapterCache = null;
            AppUtils.dismissLoading(activity);
        } catch (Exception e) {
            Log.v(logTag, "it's wrong when onDestroy");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 音量键翻页
        // Back first closes an open settings panel and drops it, so showFontWindow builds a new
        // one next time; otherwise it saves and exits with the shelf prompt. Volume down turns to
        // the next page and volume up to the previous one; they are consumed only while
        // pageFactory exists, otherwise the key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.dismissLoading(activity);
            if (fontPopup != null && fontPopup.isShowing()) {
                fontPopup.dismiss();
                fontPopup = null;
            } else {
                saveAndExit(true, true);// 保存记录
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (pageFactory != null) {
                pageFactory.nextPage();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (pageFactory != null) {
                // 向前翻页
                pageFactory.prevPage();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Volume key releases are consumed even with no pageFactory, so the key-up half never
        // reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true without changing the menu.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeFlag = 1;
    }
}
