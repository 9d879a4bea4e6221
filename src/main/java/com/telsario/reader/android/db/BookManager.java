/*
 * Gives the download services and the shelf screens one place to reach stored books. Book records,
 * shelf records, reading records and the download list are passed on to the BookmarkManager
 * singleton. Chapter download tasks are read and written here with SQL on that manager's database.
 * A task row keeps some task fields in columns and the whole task as RowCodec JSON in data, and
 * only data is ever read back. Rows are matched by bookID and by userid, with a null userid
 * compared as the empty string.
 */
package com.telsario.reader.android.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.data.BookItem;
import com.telsario.reader.android.data.ChapterDetail;
import com.telsario.reader.android.data.DownloadTask;
import com.telsario.reader.android.database.BookmarkManager;
import com.telsario.reader.android.database.RowCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads and shelf books for the detail page and the download services: the book records and the
 * shelf go through BookmarkManager (same tables), downloaded books are the download table, chapter
 * download tasks the download_chapters table.
 */
public class BookManager {

	/**
	 * Built once when the class loads and shared by every caller. It holds no state of its own;
	 * every call reaches BookmarkManager.
	 */
	private static final BookManager instance = new BookManager();

	public static BookManager getInstance() {
		return instance;
	}

	private BookmarkManager store() {
		return BookmarkManager.getInstance();
	}

	/** The user's book record (reading position of a downloaded or read book), or null. */
	public Book findBook(String bookId, String userId) {
		return store().findBook(bookId, userId);
	}

	public void addBook(Book book) {
		store().saveBook(book);
	}

	public Book findShelfBook(String bookId, String userId) {
		return store().findShelfBook(bookId, userId);
	}

	public void addShelfBook(Book book) {
		store().saveShelfBook(book);
	}

	public BookItem findReadingRecord(String bookId, String userId) {
		return store().findBookItem(bookId, userId);
	}

	public void saveReadingRecord(BookItem item, String userId) {
		store().saveBookItem(item, userId);
	}

	/** The user's downloaded books (ChapterDetail), newest first. */
	public List getDownloadList(String userId) {
		return store().getDownloads(userId);
	}

	/** Stores a downloaded book's record and file paths for the user. */
	public void addDownload(ChapterDetail detail, String userId) {
		store().saveChapterDetail(detail, userId);
	}

	/** Whether the book's files are in: a download in progress has its record but no file path yet. */
	public boolean isBookDownloaded(String bookId, String userId) {
		ChapterDetail detail = store().findChapterDetail(bookId, userId);
		// A null or empty path counts as not downloaded. DownloadHelper.addBook stores such a
		// record before the files exist, so a book counts as downloaded only after its second
		// save.
		return detail != null && detail.getFilePath() != null && detail.getFilePath().length() > 0;
	}

	/** The state of the user's chapter download of a book: -1 no task, 0 waiting or running, 1 done. */
	public int getChaptersDownloadState(String bookId, String userId) {
		DownloadTask task = findChaptersTask(bookId, userId);
		// The result is whatever status the stored JSON held, or -1 when no row matches.
		return task == null ? -1 : task.status;
	}

	public DownloadTask findChaptersTask(String bookId, String userId) {
		SQLiteDatabase db = store().getDatabase();
		// If several rows match, the newest (highest _id) wins.
		Cursor cursor = db.rawQuery("SELECT data FROM download_chapters WHERE bookID = ? AND IFNULL(userid, '') = ?"
				+ " ORDER BY _id DESC LIMIT 1", new String[]{nz(bookId), nz(userId)});
		try {
			// Only the data column is read, so the task is rebuilt entirely from its JSON on top
			// of a new DownloadTask.
			return cursor.moveToNext() ? RowCodec.fromJson(cursor.getString(0), new DownloadTask()) : null;
		} finally {
			cursor.close();
		}
	}

	/** Stores a chapter download task (replacing the user's task of the same book). */
	public void addChaptersTask(DownloadTask task) {
		SQLiteDatabase db = store().getDatabase();
		ContentValues values = new ContentValues();
		values.put("bookID", task.bookId);
		values.put("chapterindex", task.currentIndex);
		values.put("freecount", task.chapterCount);
		values.put("downloaded_freecount", task.finishedCount);
		// A null user id is stored as empty, the form the IFNULL conditions compare against.
		values.put("userid", nz(task.userId));
		values.put("downloadstatus", task.status);
		values.put("data", RowCodec.toJson(task));
		String[] args = {nz(task.bookId), nz(task.userId)};
		// Update first and insert only when nothing matched. This keeps one row per book and user,
		// so repeated progress saves never add rows; if several rows already match, all of them
		// are overwritten.
		if (db.update("download_chapters", values, "bookID = ? AND IFNULL(userid, '') = ?", args) == 0) {
			db.insert("download_chapters", null, values);
		}
	}

	/** Writes the task's progress and state over its stored row. */
	public void updateChaptersTask(DownloadTask task) {
		// Uses the same update-or-insert as addChaptersTask, so a task whose row is gone is
		// inserted again.
		addChaptersTask(task);
	}

	/** Every stored chapter download task, oldest first. */
	public List<DownloadTask> getChaptersTasks() {
		List<DownloadTask> tasks = new ArrayList<DownloadTask>();
		// Ordered by _id, so ChaptersDownloadManager.nextTask finds the oldest waiting task first.
		Cursor cursor = store().getDatabase().rawQuery("SELECT data FROM download_chapters ORDER BY _id", null);
		try {
			while (cursor.moveToNext()) {
				tasks.add(RowCodec.fromJson(cursor.getString(0), new DownloadTask()));
			}
		} finally {
			cursor.close();
		}
		return tasks;
	}

	/**
	 * Lets a null id be bound as an empty string in the SQL arguments instead of as null.
	 */
	private static String nz(String s) {
		return s == null ? "" : s;
	}
}
