/*
 * Shows one of three record lists, chosen by the intent extra "code": 2 loads charge records from
 * the network, 3 builds the reading list from local BookmarkManager records, and 4 shows the cloud
 * shelf, refilled on every onResume, with a sync button. A sync tap, limited to one every ten
 * seconds, runs syncTask on a new thread, and syncCloudRecords sends a paged CloudSyncRequest
 * carrying the stored syncTime. The save methods write Book rows through BookmarkManager, built
 * either from a payment-SDK CmContentInfo or from a server BookDetail. requestDetail puts the item
 * and the changed flag into fields before calling the SDK with detailListener. The sync-time
 * preference keys are made per user in onCreate.
 */
package com.telsario.reader.android.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsario.cmread.CmbookPaySDK;
import com.telsario.cmread.CmbookPaySDK.CmbookDetailListener;
import com.telsario.cmread.model.CmContentInfo;
import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.adapter.ChargeRecordAdapter;
import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.data.BookDetail;
import com.telsario.reader.android.data.BookItem;
import com.telsario.reader.android.data.ReaderSession;
import com.telsario.reader.android.data.UserAccount;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.net.request.BookAddRequest;
import com.telsario.reader.android.net.request.ChargeRecordRequest;
import com.telsario.reader.android.net.request.CloudSyncRequest;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyRecordActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Comes from the "code" extra in initViews; 2, 3 and 4 are handled, and any other value,
     * including the default -1, leaves the title unset and loads nothing.
     */
    int recordMode = 0;

    ListView recordList;
    RecordAdapter recordAdapter;

    String sourceId;
    String sourceName;
    String sourceCode;

    private RelativeLayout syncBar;
    private TextView syncButton;

    /**
     * Only filled in mode 4, from getCloudRecords in onResume.
     */
    List recordItems;

    private TextView countText;

    /**
     * Used by formatTime; the parse uses the device's default time zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * These three are set or cleared by requestDetail just before each SDK detail request.
     */
    BookItem pendingBook = null;
    CmContentInfo contentInfo = null;
    boolean pendingChanged = false;
    /**
     * Starts at 0, so the first sync tap always passes the ten-second check in onClick.
     */
    Long lastSyncMillis = Long.valueOf(0L);
    /**
     * Loaded in onCreate under the per-user keys; syncTime defaults to "" and syncLongTime to "0".
     */
    String syncTime = null;
    String syncLongTime = null;
    /**
     * Opened in onCreate on a file named with the unprefixed "sync_time", before the key fields
     * get the user prefix.
     */
    SharedPreferences prefs = null;

    /**
     * onCreate prefixes both keys with "<userId>-", so each account keeps its own sync values in
     * the shared file.
     */
    String syncTimeKey = "sync_time";
    String syncLongTimeKey = "sync_long_time";

    UserAccount account = null;

    /**
     * Sent with pageSize 100 on every CloudSyncRequest; paging starts at 1.
     */
    int pageIndex = 1;
    private int pageSize = 100;

    boolean syncing = false;
    private int recordCount = 0;

    /**
     * One listener instance serves every getCmbookDetail call made by requestDetail.
     */
    CmbookDetailListener detailListener = new RecordDetailListener(
            this);

    // Converts a date string to epoch millis; plain numbers pass through, anything else falls back to now.
    String formatTime(String time) {
        // Any text without a "-" is returned unchanged, even if it is not numeric: "12345" and
        // "abc" both come back as given. Text with a dash that fails to parse, such as "-5", falls
        // through to the current time, as do null and empty input.
        if (StringUtils.hasText(time)) {
            try {
                if (time.contains("-"))
                    try {
                        return String.valueOf(dateFormat.parse(time).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                else
                    return time;
            } catch (android.net.ParseException pe) {
                pe.printStackTrace();
            }
        }
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Each accepted sync tap starts a new Thread on this same Runnable.
     */
    private Runnable syncTask = new SyncRunnable(this);

    private void initViews() {
        this.recordMode = getIntent().getIntExtra("code", -1);
        this.recordList = ((ListView) findViewById(R.id.recordList));
        this.countText = ((TextView) findViewById(R.id.record_count));
        this.syncBar = ((RelativeLayout) findViewById(R.id.sync_bar));
        // Created in every mode because all the save methods read the position through
        // recordAdapter.getReadPosition, even when another adapter is on the list.
        this.recordAdapter = new RecordAdapter(this, this.mActivity, null);
        // Only mode 4 attaches recordAdapter here, and its data arrives in onResume; mode 3
        // attaches it in loadReadRecords, and mode 2 puts a ChargeRecordAdapter on the list
        // instead.
        switch (this.recordMode) {
            case 4:
                tvTitle.setText("云书架");
                this.recordList.setAdapter(this.recordAdapter);
                this.syncBar.setVisibility(View.VISIBLE);
                this.syncButton = ((TextView) findViewById(R.id.sync));
                this.syncButton.setOnClickListener(this);
                break;
            case 3:
                tvTitle.setText("阅读记录");
                break;
            case 2:
                tvTitle.setText("充值记录");
        }
        // Mode 4 has no case in loadRecords; the cloud list is filled in onResume.
        loadRecords(this.recordMode);
    }

    private void loadRecords(int mode) {
        switch (mode) {
            case 2:
                loadChargeRecords();
                break;
            case 3:
                loadReadRecords();
                break;
        }
    }

    /**
     * Inserts only when findBook finds nothing. An existing record is left untouched, progress
     * included.
     */
    void saveBookRecord(BookItem bookItem, CmContentInfo info) {
        Book existing = BookmarkManager.getInstance().findBook(
                bookItem.getBookId(), bookItem.getUserId());
        if (existing == null) {
            Book book = new Book();
            book.setChapterId(bookItem.getChapterId());
            book.setChapterName(bookItem.getChapterName());
            book.setReadPosition(this.recordAdapter.getReadPosition(bookItem));
            book.setChapterCount(
                    String.valueOf(info.getChapterSize()));
            book.setChargeMode(info.getChargeMode());
            book.setPayInfo("");
            book.author = info.getAuthor();
            book.note = "";
            // This default is written to the shared session, not to the book.
            if (TextUtils.isEmpty(ReaderSession.getInstance().region)) {
                ReaderSession.getInstance().region = "-";
            }
            book.bookId = info.getBid();
            book.brief = String.valueOf(info.getBrief());
            book.coverUrl = info.getBigCoverLogo();
            book.clickCount = String.valueOf(info.getClickValue());
            book.description = info.getLongDesc();
            book.hotValue = String.valueOf(info.getClickValue());
            // "0" gives 连载中 (ongoing); any other value, null included, gives 完结 (completed).
            book.status = TextUtils.equals(
                    info.getStatus(), "0") ? "连载中" : "完结";
            book.bookName = info.getShowName();
            book.contentId = info.getId();
            book.cmFlag = "0";
            book.provider = "cmcc";
            book.stateFlag = "0";
            book.deleted = false;
            book.userId = this.account.getUserId();
            book.userName = this.account.getUserName();
            // requestDetail resets these three fields to "" before each detail request, so a book
            // only gets source values assigned after that reset; empty values leave the Book's own
            // defaults.
            if (StringUtils.hasText(this.sourceId)) {
                book.sourceId = this.sourceId;
            }
            if (StringUtils.hasText(this.sourceCode)) {
                book.sourceCode = this.sourceCode;
            }
            if (StringUtils.hasText(this.sourceName)) {
                book.sourceName = this.sourceName;
            }
            BookmarkManager.getInstance().saveBook(book);
        }
    }

    /**
     * CloudRecordCallback gets both the changed flag and the item, so the response can be tied
     * back to this book.
     */
    void fetchCloudRecord(BookItem bookItem, boolean changed) {
        new BookAddRequest().request(bookItem.getBookId(),
                ReaderSession.getInstance().channelId, ReaderSession.getInstance().versionName,
                this.account.getUserName(),
                new CloudRecordCallback(this, changed, bookItem),
                AppUtils.getDeviceInfo(this.mActivity));
    }

    void saveCloudRecord(BookDetail bookInfo, BookItem bookItem) {
        if (bookInfo != null) {
            // Looks the book up with findShelfBook, not findBook as the other save methods do.
            Book b = BookmarkManager.getInstance().findShelfBook(bookInfo.bookId, bookItem.getUserId());
            // An existing shelf record keeps its name, cover, ids and source fields; only the
            // reading progress, chapter count, author, charge mode and pay info are refreshed from
            // bookItem and bookInfo.
            if (b != null) {
                b.setChapterId(bookItem.getChapterId());
                b.setChapterName(bookItem.getChapterName());
                b.setReadPosition(this.recordAdapter.getReadPosition(bookItem));
                b.setChapterCount(bookItem.getChapterCount());
                b.author = bookInfo.author;
                b.note = "";
                b.setChargeMode(bookInfo.chargeMode);
                b.setPayInfo(bookInfo.payInfo);
            } else {

                b = new Book();
                b.setChapterId(bookItem.getChapterId());
                b.setChapterName(bookItem.getChapterName());
                b.setChargeMode(bookInfo.chargeMode);
                b.setReadPosition(this.recordAdapter.getReadPosition(bookItem));
                b.setChapterCount(bookItem.getChapterCount());
                b.setPayInfo(bookInfo.payInfo);
                b.author = bookInfo.author;
                b.note = "";
                b.bookId = bookInfo.bookId;
                b.brief = bookInfo.brief;
                b.coverUrl = bookInfo.coverUrl;
                b.clickCount = bookInfo.clickCount;
                b.description = bookInfo.description;
                b.hotValue = bookInfo.hotValue;
                b.status = bookInfo.status;
                b.bookName = bookInfo.bookName;
                b.userId = this.account.getUserId();
                b.userName = this.account.getUserName();
                String srcId = bookInfo.sourceId;
                String srcName = bookInfo.sourceName;
                String srcCode = bookInfo.sourceCode;
                // Source fields are copied only when they have text, so empty server values do not
                // overwrite the Book defaults.
                if (StringUtils.hasText(srcId)) {
                    b.sourceId = srcId;
                }
                if (StringUtils.hasText(srcName)) {
                    b.sourceName = srcName;
                }
                if (StringUtils.hasText(srcCode)) {
                    b.sourceCode = srcCode;
                }
            }
            // Both branches clear deleted, so saving brings back a record that was flagged
            // deleted.
            b.deleted = false;
            BookmarkManager.getInstance().saveBook(b);
        }
    }

    /**
     * A new ChargeRecordAdapter is made on each call and passed to the callback that fills it; the
     * loading indicator is shown before the request goes out.
     */
    private void loadChargeRecords() {
        ChargeRecordAdapter chargeAdapter = new ChargeRecordAdapter(this);
        this.recordList.setAdapter(chargeAdapter);
        AppUtils.showLoading(this.mActivity);
        new ChargeRecordRequest().request(this.account.getUserName(),
                new ChargeRecordCallback(this, chargeAdapter), AppUtils.getDeviceInfo(this.mActivity));
    }

    final void showRecordCount(int count) {
        // For a count of 5 this shows 共记录5本书 ("5 books recorded") with the 5 in red.
        String html = "共记录<font color=\"#ff0000\">" + count + "</font>本书";
        this.countText.setText(Html.fromHtml(html));
    }

    /**
     * Looks the record up with findBook. An existing record gets only its
     * chapter, position and chapter count updated.
     */
    void saveOrUpdateRecord(BookItem bookItem, CmContentInfo info) {
        Book book = BookmarkManager.getInstance().findBook(bookItem.getBookId(),
                bookItem.getUserId());
        // Unlike saveBookRecord, an existing record is updated here, with the chapter count taken
        // from bookItem as a string rather than from info.getChapterSize.
        if (book != null) {
            book.setChapterId(bookItem.getChapterId());
            book.setChapterName(bookItem.getChapterName());
            book.setReadPosition(this.recordAdapter.getReadPosition(bookItem));
            book.setChapterCount(bookItem.getChapterCount());
        } else {
            book = new Book();
            book.setChapterId(bookItem.getChapterId());
            book.setChapterName(bookItem.getChapterName());
            book.setReadPosition(this.recordAdapter.getReadPosition(bookItem));
            book.setChapterCount(String.valueOf(info.getChapterSize()));
            book.setChargeMode(info.getChargeMode());
            book.setPayInfo("");
            book.author = info.getAuthor();
            book.note = "";
            if (TextUtils.isEmpty(ReaderSession.getInstance().region)) {
                ReaderSession.getInstance().region = "-";
            }
            book.bookId = info.getBid();
            book.brief = String.valueOf(info.getBrief());
            book.coverUrl = info.getBigCoverLogo();
            book.clickCount = String.valueOf(info.getClickValue());
            book.description = info.getLongDesc();
            book.hotValue = String.valueOf(info.getClickValue());
            book.status = TextUtils.equals(info.getStatus(), "0") ? "连载中" : "完结";
            book.bookName = info.getShowName();
            book.contentId = info.getId();
            // stateFlag is not set on this path, while saveBookRecord and saveRecordIfMissing set
            // it to "0".
            book.cmFlag = "0";
            book.provider = "cmcc";
            book.userId = this.account.getUserId();
            book.userName = this.account.getUserName();
            if (StringUtils.hasText(this.sourceId)) {
                book.sourceId = this.sourceId;
            }
            if (StringUtils.hasText(this.sourceCode)) {
                book.sourceCode = this.sourceCode;
            }
            if (StringUtils.hasText(this.sourceName)) {
                book.sourceName = this.sourceName;
            }
        }
        book.deleted = false;
        BookmarkManager.getInstance().saveBook(book);
    }

    /**
     * The SDK is asked for getCmBookId, not getBookId.
     */
    void requestDetail(BookItem bookItem, boolean changed) {
        CmbookPaySDK cpSDK = CmbookPaySDK.getInstance(this.mActivity);
        this.pendingBook = bookItem;
        this.pendingChanged = changed;
        // Clearing contentInfo and the source fields before the request keeps values from an
        // earlier book out of the next save.
        this.contentInfo = null;
        this.sourceId = "";
        this.sourceCode = "";
        this.sourceName = "";
        cpSDK.getCmbookDetail(bookItem.getCmBookId(), this.detailListener);
    }

    void saveRecordIfMissing(BookDetail bookInfo,
                                     BookItem bookItem) {
        // Nothing is written when bookInfo is null or when findBook already has a record for this
        // book and user.
        if (bookInfo != null) {
            Book b = BookmarkManager.getInstance().findBook(bookInfo.bookId,
                    bookItem.getUserId());
            if (b == null) {
                b = new Book();
                b.setChapterId(bookItem.getChapterId());
                b.setChapterName(bookItem.getChapterName());
                b.setChargeMode(bookInfo.chargeMode);
                b.setReadPosition(this.recordAdapter.getReadPosition(bookItem));
                b.setChapterCount(bookItem.getChapterCount());
                b.setPayInfo(bookInfo.payInfo);
                b.author = bookInfo.author;
                b.note = "";
                b.bookId = bookInfo.bookId;
                b.brief = bookInfo.brief;
                b.coverUrl = bookInfo.coverUrl;
                b.clickCount = bookInfo.clickCount;
                b.description = bookInfo.description;
                b.hotValue = bookInfo.hotValue;
                b.status = bookInfo.status;
                b.bookName = bookInfo.bookName;
                b.stateFlag = "0";
                b.deleted = false;
                b.userId = this.account.getUserId();
                b.userName = this.account.getUserName();
                String srcId = bookInfo.sourceId;
                String srcName = bookInfo.sourceName;
                String srcCode = bookInfo.sourceCode;
                if (StringUtils.hasText(srcId)) {
                    b.sourceId = srcId;
                }
                if (StringUtils.hasText(srcName)) {
                    b.sourceName = srcName;
                }
                if (StringUtils.hasText(srcCode)) {
                    b.sourceCode = srcCode;
                }
                BookmarkManager.getInstance().saveBook(b);
            }
        }
    }

    private void loadReadRecords() {
        // Passes false together with the user id; each Book found becomes one BookItem row.
        List<Book> books = BookmarkManager.getInstance().getRecords(false,
                this.account.getUserId());
        ArrayList items = new ArrayList();
        Iterator iterator = books.iterator();
        while (iterator.hasNext()) {
            Book book = (Book) iterator.next();
            BookItem item = new BookItem();
            item.setCoverUrl(book.coverUrl);
            item.setBookName(book.bookName);
            item.setAuthor(book.author);
            item.setChapterId(book.getChapterId());
            item.setSourceId(book.sourceId);
            item.setContentId(book.contentId);
            item.setUpdateTime(book.updateTime);
            item.setBookId(book.bookId);
            item.setProvider(book.provider);
            items.add(item);
        }
        // The adapter is still set with the empty list, so any earlier rows are replaced.
        if (items.size() == 0)
            AppUtils.showToast(this.mActivity,
                    "当前记录为空！");
        this.recordList.setAdapter(this.recordAdapter);
        this.recordAdapter.setData(items);
    }

    final void syncCloudRecords() {
        // On the first sync for a user, syncTime is the "" default loaded in onCreate.
        CloudSyncRequest.getInstance().request(this.account.getUserName(), this.syncTime,
                this.pageIndex, this.pageSize, new SyncCallback(this),
                AppUtils.getDeviceInfo(this.mActivity));
    }

    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.sync:
                // Without a login the tap shows a toast and starts no sync.
                if (!ReaderApplication.isLoggedIn()) {
                    AppUtils.showToast(this.mActivity, "登录后享受云端保存记录");
                } else {
                    // Integer division in whole seconds: 10999 ms gives 10, which is not above 10
                    // and is ignored, while 11000 ms gives 11 and starts a sync.
                    long elapsedSeconds = (Long.valueOf(System.currentTimeMillis())
                            .longValue() - this.lastSyncMillis.longValue()) / 1000L;
                    if (elapsedSeconds > 10) {
                        // The timestamp is updated before the thread starts, so quick repeat taps
                        // are dropped while a sync runs.
                        this.lastSyncMillis = Long.valueOf(System.currentTimeMillis());
                        AppUtils.showProgress(this.mActivity, "正在同步中...");
                        new Thread(this.syncTask).start();
                    }
                }
                break;

        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record, true, false);
        // Must run before the prefix is added, so every user shares one preferences file and only
        // the keys differ.
        this.prefs = this.mActivity.getSharedPreferences(
                this.syncTimeKey, 0);
        this.account = ReaderApplication.getUserAccount();
        String prefix;
        if (this.account != null) {
            prefix = this.account.getUserId() + "-";
        } else {
            prefix = "";
        }
        // For user id "42" the keys become "42-sync_time" and "42-sync_long_time"; without an
        // account they stay unprefixed.
        this.syncTimeKey = prefix + this.syncTimeKey;
        this.syncLongTimeKey = prefix + this.syncLongTimeKey;
        this.syncTime = this.prefs.getString(this.syncTimeKey,
                "");
        this.syncLongTime = this.prefs.getString(this.syncLongTimeKey,
                "0");
        initViews();
    }

    protected void onDestroy() {
        super.onDestroy();
        this.syncing = true;
    }

    protected void onResume() {
        super.onResume();

        // Only mode 4 reloads on resume, so the cloud list and its count label are refreshed each
        // time the screen returns to the foreground.
        switch (this.recordMode) {
            case 4:
                this.recordItems = BookmarkManager.getInstance().getCloudRecords(
                        this.account.getUserId());
                this.recordCount = this.recordItems.size();
                if (this.recordCount == 0)
                    AppUtils.showToast(this.mActivity,
                            "当前记录为空！");
                this.recordAdapter.setData(this.recordItems);
                showRecordCount(this.recordCount);
                break;
        }
    }

}
