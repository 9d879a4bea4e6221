/*
 * Shows the books filed in one bookshelf folder and lets the user select some of them to delete or
 * to move into another folder. onCreate reads the folder id, name and content from the launching
 * Intent, then builds the views, the folder-picker popup and a BookListAdapter wired to a
 * FolderActivityCallback. onResume fills folderItems and books from BookmarkManager unless the
 * edit bar is showing. The edit, delete, move, cancel and back buttons all go through onClick,
 * which switches editMode and the toolbars and hands selection work to the callback. selectedIds
 * holds the ids that deleteSelectedBooks removes from disk and from the BookmarkManager tables.
 */
package com.telsario.reader.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.adapter.BookListAdapter;
import com.telsario.reader.android.adapter.FolderListAdapter;
import com.telsario.reader.android.data.FolderItem;
import com.telsario.reader.android.data.ScreenConfig;
import com.telsario.reader.android.data.UserAccount;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.download.DownloadFileManager;
import com.telsario.reader.android.widget.LoadingDialog;
import com.telsario.reader.android.window.DialogListener;
import com.telsario.reader.android.window.PopupMenuHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架二级页面
 *
 */
public class FolderBookActivity extends BaseActivity implements View.OnClickListener {

	// 所有的文件夹及标识
	private List folderItems = new ArrayList();

	/**
	 * loadBooks and refreshBooks replace this reference rather than refill it, so any other holder
	 * of the old list keeps the old contents.
	 */
	List books = new ArrayList();
	/**
	 * Taken from the "fid" extra and passed to the BookmarkManager queries as is, including when
	 * it is null.
	 */
	String folderId;
	private BookListAdapter bookAdapter;

	// 用了更新用户的书架
	UserAccount userAccount;

	// 当前正在操作的编号
	int index = 0;

	/**
	 * onClick swaps these two: edit shows editToolbar and hides normalBar, and cancel does the
	 * reverse.
	 */
	private LinearLayout editToolbar = null;
	private LinearLayout normalBar = null;

	// 标题栏
	private TextView titleView;
	// 文章列表
	ListView listView;
	// 返回按键
	private ImageView backButton;
	// 编辑按钮
	private TextView editButton;
	// 编辑栏
	private LinearLayout editBar;

	// 删除
	private TextView deleteButton;
	// 移动
	private TextView moveButton;
	// 取消
	private TextView cancelButton;

	/**
	 * Created in onCreate before the adapter; loadBooks and refreshBooks call it, so neither may
	 * run before onCreate has set it.
	 */
	FolderActivityCallback callback;

	// 记录删除的id值
	List selectedIds = new ArrayList();

	LoadingDialog loadingDialog;

	PopupMenuHelper popupMenuHelper;

	// 文件夹弹出菜单
	PopupWindow popupWindow;

	private View popupView;

	FolderListAdapter folderAdapter;

	DownloadFileManager downloadManager;

	/**
	 * Each showDeleteDialog call overwrites this with a new Dialog.
	 */
	Dialog dialog;

	boolean needsRefresh = false;

	/**
	 * Set by the edit button and cleared by cancel in onClick.
	 */
	boolean editMode = false;

	// 上一个页面传递的信息
	private String folderName;
	/**
	 * From the "content" extra; loadBooks passes it to queryFolderBooks as an extra filter.
	 */
	private String content;

	DialogListener popupListener = new FolderDialogListener(this);

	private void initViews() {
		editToolbar = (LinearLayout) findViewById(R.id.edit_toolbar);
		normalBar = (LinearLayout) findViewById(R.id.folder_title);

		titleView = (TextView) findViewById(R.id.txtview_title);
		listView = (ListView) findViewById(R.id.listview_book);
		editButton = (TextView) findViewById(R.id.txtview_edit);
		deleteButton = (TextView) findViewById(R.id.txtview_delete);
		moveButton = (TextView) findViewById(R.id.txtview_move);
		cancelButton = (TextView) findViewById(R.id.txtview_cancel);
		backButton = (ImageView) findViewById(R.id.img_back);

		editBar = (LinearLayout) findViewById(R.id.edit_bar);

		editButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		moveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * Builds a fresh dialog from dialog_item_delete on every call, puts data into its text view,
	 * and binds btn1 to DeleteConfirmClickListener and btn2 to DeleteCancelClickListener, both
	 * holding this activity.
	 */
	private void showDeleteDialog(int dialogId, String data) {
		LayoutInflater inflater = mActivity.getLayoutInflater();
		View customView = inflater.inflate(R.layout.dialog_item_delete, null);
		TextView textView = (TextView) customView.findViewById(R.id.txtview);
		textView.setText(data);
		Button btnok = (Button) customView.findViewById(R.id.btn1);
		Button btncl = (Button) customView.findViewById(R.id.btn2);

		btnok.setOnClickListener(new DeleteConfirmClickListener(this));
		btncl.setOnClickListener(new DeleteCancelClickListener(this));

		dialog = new Dialog(mActivity, R.style.alertDialogStyle);
		dialog.setContentView(customView);

		dialog.show();
	}

	/**
	 * Shows v in a wrap-content popup below parent. Focusable and outside-touchable with a
	 * background drawable let a touch outside the popup dismiss it. Any exception while showing
	 * produces a toast instead of a popup.
	 */
	private void showPopup(View v, View parent) {
		try {
			popupWindow = new PopupWindow(v, LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown(parent, 0, 0);
			popupWindow.setOnDismissListener(new PopupDismissListener(this));
		} catch (Exception ex) {
			Toast.makeText(mActivity, "加载中……", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Despite its name this only deletes: it creates the DownloadFileManager on first use, then
	 * passes the path in content to deletePath with true.
	 */
	private void startDownload(String bookId, String content) {
		if (downloadManager == null) {
			downloadManager = new DownloadFileManager();
		}
		downloadManager.deletePath(content, true);
	}

	/**
	 * Rebuilds the move targets. Entry 0 is always a synthetic item with id 0, labelled as the
	 * return-to-upper-shelf choice, followed by the user's folders. Clearing in place keeps the
	 * same list object that initFolderPopup gave to the folder adapter.
	 */
	private void loadFolderItems() {
		FolderItem item = new FolderItem();
		item.setId(0);
		item.setName("放回上层书架");
		folderItems.clear();
		folderItems.add(item);
		folderItems.addAll(BookmarkManager.getInstance().getFolders(userAccount.getUserId()));
	}

	/**
	 * Queries the folder's books filtered by content, then reports to the callback. The user comes
	 * from ReaderApplication at call time, not from the userAccount field captured in onCreate.
	 */
	final void loadBooks() {
		books.clear();
		books = BookmarkManager.getInstance().queryFolderBooks(folderId, content,
				ReaderApplication.getUserInfo().getUserId());
		callback.onDataLoaded();
	}

	/**
	 * For each selected id, deletes the book's directory under both the download path and
	 * ScreenConfig.bookPath, then removes its shelf entry, read record, bookmarks and chapters for
	 * the user. Elements must be Strings, or the cast throws. selectedIds is not cleared here.
	 */
	final void deleteSelectedBooks() {
		for (Object id : selectedIds) {
			startDownload((String) id, DownloadFileManager.getDownloadPath() + "/" + (String) id);
			startDownload((String) id, ScreenConfig.bookPath + "/" + (String) id);
			BookmarkManager.getInstance().deleteShelfBook((String) id, userAccount.getUserId());
			BookmarkManager.getInstance().deleteReadRecord((String) id, userAccount.getUserId());
			BookmarkManager.getInstance().deleteBookmarks((String) id, userAccount.getUserId());
			BookmarkManager.getInstance().deleteChapters((String) id, userAccount.getUserId());
		}
	}

	/**
	 * Unlike loadBooks, this uses getFolderBooks with no content filter and calls onDataRefreshed.
	 * String.valueOf turns a null folderId into the text "null".
	 */
	final void refreshBooks() {
		books = BookmarkManager.getInstance().getFolderBooks(String.valueOf(folderId), userAccount.getUserId());
		callback.onDataRefreshed();
	}

	/**
	 * The local listView shadows the field of the same name. This must run before any move click,
	 * because onClick uses folderAdapter and popupView.
	 */
	private void initFolderPopup() {
		LayoutInflater inflater = mActivity.getLayoutInflater();
		popupView = inflater.inflate(R.layout.select_parent_dir, null);
		ListView listView = (ListView) popupView.findViewById(R.id.parentDirList);

		folderAdapter = new FolderListAdapter(mActivity);
		folderAdapter.setData(folderItems);
		listView.setAdapter(folderAdapter);

		listView.setOnItemClickListener(new FolderItemClickListener(this));
	}

	/**
	 * 按钮事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 编辑收藏夹内容
			case R.id.txtview_edit:
				editMode = true;
				normalBar.setVisibility(View.GONE);
				editToolbar.setVisibility(View.VISIBLE);
				editBar.setVisibility(View.VISIBLE);
				callback.startEdit();
				break;
			// 删除收藏夹内容
			case R.id.txtview_delete:
				// Delete and move do nothing until at least one id is selected.
				if (selectedIds != null && !selectedIds.isEmpty()) {
					showDeleteDialog(1, "您确定要删除所选择的项目吗？");
				}
				break;
			case R.id.txtview_move:
				if (selectedIds != null && !selectedIds.isEmpty()) {
					// folderItems is re-sent because onResume may have rebuilt it since the
					// adapter last received it.
					folderAdapter.refreshData(folderItems);
					showPopup(popupView, moveButton);
				}
				break;
			case R.id.txtview_cancel:
				editMode = false;
				normalBar.setVisibility(View.VISIBLE);
				editToolbar.setVisibility(View.GONE);
				editBar.setVisibility(View.GONE);
				callback.cancelEdit();
				break;
			case R.id.img_back:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_folderbook);
		// 加载用户参数
		userAccount = ReaderApplication.getUserInfo();
		// 初始化界面参数
		initViews();
		// 读取目录
		initFolderPopup();
		Intent intent = this.getIntent();
		// 文件夹编号
		folderId = intent.getStringExtra("fid");
		folderName = intent.getStringExtra("fname");
		content = intent.getStringExtra("content");
		// 设置文件夹名
		titleView.setText(folderName);
		// An empty footer view, added before setAdapter.
		listView.addFooterView(new View(this));

		// 初始化适配器
		callback = new FolderActivityCallback(this);

		bookAdapter = new BookListAdapter(this, callback);
		bookAdapter.setListType(1);
		listView.setAdapter(bookAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		needsRefresh = false;
		// While the edit bar is visible, returning to the page skips both reloads, so the list
		// under an edit in progress stays as it was.
		if (editBar.getVisibility() == View.GONE) {
			loadFolderItems();
			loadBooks();
		}
	}
}
