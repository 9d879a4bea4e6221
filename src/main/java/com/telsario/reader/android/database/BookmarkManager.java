/*
 * Reads and writes the app's per-user reading data on the DatabaseHelper that ReaderApplication
 * currently holds, through one shared manager that getInstance rebuilds whenever that helper
 * changes. The constructor first makes sure six tables have the data and cid columns that later
 * queries rely on. Each save writes the schema's own columns plus the whole object as JSON through
 * RowCodec.toJson. Each read fills an object from the columns and passes it, with that JSON, to
 * RowCodec.fromJson. Rows belong to a user by userid, compared through IFNULL so a null userid
 * counts as the empty user, and saves update first and insert only when nothing matched.
 */
package com.telsario.reader.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.data.BookDigest;
import com.telsario.reader.android.data.BookItem;
import com.telsario.reader.android.data.ChapterDetail;
import com.telsario.reader.android.data.ClassTagItem;
import com.telsario.reader.android.data.FolderItem;
import com.telsario.reader.android.data.TClassTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's data access on DatabaseHelper's schema, per user:
 * books = the reading records (a book's position, one row per book and user),
 * booksshelf = the shelf (folderid '0' is the top shelf, otherwise a booksfolder fid),
 * booksfolder = the shelf folders, recordbook = the per-user book items kept for the cloud,
 * bookmark = bookmarks, download / download_chapters = downloaded books and chapter tasks,
 * records = the search history, userpre = the preferred category tags.
 * A book is found by its bookId or by its China Mobile content id (column cid). Every row keeps the
 * whole object as JSON in its data column, for the fields the schema has no column for.
 */
public class BookmarkManager {

    /**
     * Read and replaced only inside the synchronized getInstance, which swaps it whenever
     * ReaderApplication's helper is a different object.
     */
    private static BookmarkManager instance;

    private final DatabaseHelper helper;
    /**
     * Taken from helper.db once; every query in this class runs on this one handle, on the
     * caller's thread.
     */
    private final SQLiteDatabase db;

    private BookmarkManager(DatabaseHelper helper) {
        this.helper = helper;
        this.db = helper.db;
        // The tables whose rows are matched by content id or restored from JSON get both columns.
        // booksfolder, records and userpre get neither, and none of their queries use them.
        String[] tables = {"books", "booksshelf", "recordbook", "bookmark", "download", "download_chapters"};
        for (String table : tables) {
            addColumn(table, "data");
            addColumn(table, "cid");
        }
    }

    /** The manager of the application's database (ReaderApplication creates it once). */
    public static synchronized BookmarkManager getInstance() {
        DatabaseHelper current = ReaderApplication.getDatabase();
        // Comparing with the current helper means a new DatabaseHelper gets a fresh manager, with
        // a fresh column check, instead of the old database handle.
        if (instance == null || instance.helper != current) {
            instance = new BookmarkManager(current);
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    /**
     * Probes the column names with a one-row query, which still reports columns on an empty table,
     * and adds the column as TEXT only when it is absent. Calling it again therefore changes
     * nothing, and existing rows get NULL in a new column.
     */
    private void addColumn(String table, String column) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 1", null);
        boolean exists;
        try {
            exists = cursor.getColumnIndex(column) != -1;
        } finally {
            cursor.close();
        }
        if (!exists) {
            db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " TEXT");
        }
    }

    /**
     * Turns null into "" so a missing id or user still gives a string argument, and that argument
     * matches rows through IFNULL(..., '').
     */
    static String nz(String s) {
        return s == null ? "" : s;
    }

    /**
     * Returns the first argument that is neither null nor empty, else "": firstText(null, "",
     * "c7") is "c7" and firstText(null, "") is "". Earlier arguments win, which is how one id is
     * picked from alternatives.
     */
    static String firstText(String... values) {
        for (String s : values) {
            if (s != null && s.length() > 0) {
                return s;
            }
        }
        return "";
    }

    /**
     * Gives null instead of failing when the cursor has no such column, so the row readers also
     * work on tables that lack some of the columns they ask for.
     */
    static String str(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    /**
     * Milliseconds since the epoch as decimal text; savetime, ctime, utime and addtime are all
     * written in this form.
     */
    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    // ---------------------------------------------------------------- books: reading records

    private ContentValues bookValues(Book book) {
        // Starts from the book's own column values, and fills title and cover from bookName and
        // coverUrl only when they are null, so an explicit title or cover wins.
        ContentValues values = book.toContentValues();
        if (book.title == null) {
            values.put("title", book.bookName);
        }
        if (book.cover == null) {
            values.put("cover", book.coverUrl);
        }
        values.put("author", book.author);
        values.put("updatetime", book.updateTime);
        values.put("userid", nz(book.userId));
        values.put("username", book.userName);
        // Refreshed on every save, which is what moves a book to the front of getRecords and the
        // shelf lists.
        values.put("savetime", now());
        // The content id is cmBookId when non-empty, else contentId, else "". saveBook and
        // saveShelfBook pass saveRow the same choice, so the stored cid and the match key stay in
        // step.
        values.put("cid", firstText(book.cmBookId, book.contentId));
        // The whole object as JSON, so fields without a column of their own come back through
        // readBook.
        values.put("data", RowCodec.toJson(book));
        return values;
    }

    /**
     * Fills a Book from whichever of these columns the table has; str yields null for absent ones
     * and isline is skipped when missing. It then returns what RowCodec.fromJson makes of the
     * row's data JSON and that book, which lets both books and booksshelf rows be read here.
     */
    private Book readBook(Cursor cursor) {
        Book book = new Book();
        book.bookId = str(cursor, "bookId");
        book.title = str(cursor, "title");
        book.status = str(cursor, "status");
        book.info = str(cursor, "info");
        book.hits = str(cursor, "hits");
        book.like = str(cursor, "like");
        book.comments = str(cursor, "comments");
        book.cover = str(cursor, "cover");
        book.author = str(cursor, "author");
        book.updateTime = str(cursor, "updatetime");
        book.userId = str(cursor, "userid");
        book.userName = str(cursor, "username");
        int isline = cursor.getColumnIndex("isline");
        if (isline >= 0) {
            book.isLine = cursor.getInt(isline);
        }
        book.setReading(str(cursor, "reading"));
        book.setChapterCode(str(cursor, "chapter_code"));
        book.setChapterCount(str(cursor, "chapter_count"));
        book.setSite(str(cursor, "site"));
        book.setPrice(str(cursor, "price"));
        book.setFeeType(str(cursor, "feetype"));
        book.setSaveTime(str(cursor, "savetime"));
        return RowCodec.fromJson(str(cursor, "data"), book);
    }

    /** Updates the user's row of the book (by content id when it has one, else by bookId) or inserts one. */
    private void saveRow(String table, ContentValues values, String bookIdColumn, String bookId, String cid,
                         String userId) {
        String where;
        String[] args;
        // The content id takes precedence: a book with cid "X" replaces the user's row with cid
        // "X" even if its bookId differs, and only an empty cid falls back to bookIdColumn. cid
        // must not be null, which callers ensure with firstText or a literal "".
        if (cid.length() > 0) {
            where = "cid = ? AND IFNULL(userid, '') = ?";
            args = new String[]{cid, userId};
        } else {
            where = bookIdColumn + " = ? AND IFNULL(userid, '') = ?";
            args = new String[]{nz(bookId), userId};
        }
        // update returns the number of rows changed. 0 means the user has no row for this book
        // yet, so one is inserted; when several rows match, all of them are overwritten.
        if (db.update(table, values, where, args) == 0) {
            db.insert(table, null, values);
        }
    }

    private Book findBookRow(String table, String id, String userId) {
        // One id is tried as both bookId and content id, and when several rows match, the one with
        // the highest _id, the last inserted, is returned.
        Cursor cursor = db.rawQuery("SELECT * FROM " + table
                        + " WHERE (bookId = ? OR cid = ?) AND IFNULL(userid, '') = ? ORDER BY _id DESC LIMIT 1",
                new String[]{nz(id), nz(id), nz(userId)});
        try {
            return cursor.moveToNext() ? readBook(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Takes over the cursor and closes it even if reading a row throws, so callers must not use
     * the cursor afterwards.
     */
    private List<Book> readBooks(Cursor cursor) {
        List<Book> books = new ArrayList<Book>();
        try {
            while (cursor.moveToNext()) {
                books.add(readBook(cursor));
            }
        } finally {
            cursor.close();
        }
        return books;
    }

    /** The user's reading record of a book (id = bookId or content id), or null. */
    public Book findBook(String id, String userId) {
        return findBookRow("books", id, userId);
    }

    /** Stores the reading record of book.userId: replaces the one of the same book, else adds it. */
    public void saveBook(Book book) {
        saveRow("books", bookValues(book), "bookId", book.bookId, firstText(book.cmBookId, book.contentId),
                nz(book.userId));
    }

    /** Writes the book over its existing reading record; no record, no change. */
    public void updateBook(Book book) {
        // Uses the same cid-first choice as saveRow, so a record stored under a content id is
        // found only by that id, never by bookId.
        String cid = firstText(book.cmBookId, book.contentId);
        if (cid.length() > 0) {
            db.update("books", bookValues(book), "cid = ? AND IFNULL(userid, '') = ?",
                    new String[]{cid, nz(book.userId)});
        } else {
            db.update("books", bookValues(book), "bookId = ? AND IFNULL(userid, '') = ?",
                    new String[]{nz(book.bookId), nz(book.userId)});
        }
    }

    /** The user's reading records whose deleted flag is the given one, last read first. */
    public List<Book> getRecords(boolean deleted, String userId) {
        // Loads every record of the user and filters in Java. readBook reads no deleted column, so
        // the flag compared here comes from the Book defaults or the data JSON. _id DESC orders
        // records saved in the same millisecond, newest insert first.
        List<Book> all = readBooks(db.rawQuery(
                "SELECT * FROM books WHERE IFNULL(userid, '') = ? ORDER BY savetime DESC, _id DESC",
                new String[]{nz(userId)}));
        List<Book> result = new ArrayList<Book>();
        for (Book book : all) {
            if (book.deleted == deleted) {
                result.add(book);
            }
        }
        return result;
    }

    /** The user's records (those kept and synced with the cloud) as rows of the records list. */
    public List<BookItem> getCloudRecords(String userId) {
        List<BookItem> items = new ArrayList<BookItem>();
        for (Book book : getRecords(false, userId)) {
            BookItem item = new BookItem();
            item.setBookId(book.bookId);
            // Falls back to title, which readBook fills from the title column, when the record has
            // no bookName.
            item.setBookName(book.bookName != null ? book.bookName : book.title);
            item.setAuthor(book.author);
            item.setCoverUrl(book.coverUrl);
            item.setChapterId(book.getChapterId());
            item.setChapterName(book.chapterName);
            item.setChapterIndex(book.getChapterIndex());
            item.setChapterCount(book.getChapterCount());
            item.setReadPosition(book.getReadPosition());
            item.setPageIndex(book.getPageIndex());
            item.setPercent(book.getPercent());
            item.setCmBookId(book.cmBookId);
            item.setContentId(book.contentId);
            item.setSourceId(book.sourceId);
            item.setProvider(book.provider);
            item.setUpdateTime(book.updateTime);
            item.setUserId(book.userId);
            items.add(item);
        }
        return items;
    }

    /** Drops the user's reading record and book item of a book. */
    public void deleteReadRecord(String id, String userId) {
        String[] args = {nz(id), nz(id), nz(userId)};
        // Removes every matching row in both tables, duplicates included; shelf and bookmark rows
        // of the book are kept.
        db.delete("books", "(bookId = ? OR cid = ?) AND IFNULL(userid, '') = ?", args);
        db.delete("recordbook", "(bookid = ? OR cid = ?) AND IFNULL(userid, '') = ?", args);
    }

    // ---------------------------------------------------------------- booksshelf: the shelf

    /** The book on the user's shelf (id = bookId or content id), or null. */
    public Book findShelfBook(String id, String userId) {
        return findBookRow("booksshelf", id, userId);
    }

    /** Puts the book on the shelf of book.userId (top shelf when new) or updates its entry. */
    public void saveShelfBook(Book book) {
        saveRow("booksshelf", bookValues(book), "bookId", book.bookId, firstText(book.cmBookId, book.contentId),
                nz(book.userId));
    }

    public void deleteShelfBook(String id, String userId) {
        db.delete("booksshelf", "(bookId = ? OR cid = ?) AND IFNULL(userid, '') = ?",
                new String[]{nz(id), nz(id), nz(userId)});
    }

    /**
     * The user's shelf books in a folder ("0" = top shelf), last saved first; a non-empty content
     * keeps only the books whose title holds it.
     */
    public List<Book> queryFolderBooks(String folderId, String content, String userId) {
        // Rows whose folderid is null count as the top shelf "0", and a null folderId argument
        // also asks for the top shelf.
        String sql = "SELECT * FROM booksshelf WHERE IFNULL(folderid, '0') = ? AND IFNULL(userid, '') = ?";
        List<String> args = new ArrayList<String>();
        args.add(folderId == null ? "0" : folderId);
        args.add(nz(userId));
        if (content != null && content.length() > 0) {
            sql += " AND title LIKE ?";
            // Wrapped in % for a substring match, so a % or _ in the search text also acts as a
            // wildcard. Example: "war" matches the title "War Stories", since SQLite's LIKE
            // ignores ASCII case.
            args.add("%" + content + "%");
        }
        sql += " ORDER BY savetime DESC, _id DESC";
        return readBooks(db.rawQuery(sql, args.toArray(new String[args.size()])));
    }

    public List<Book> getFolderBooks(String folderId, String userId) {
        return queryFolderBooks(folderId, null, userId);
    }

    /** Moves the user's shelf book into a folder (0 = back to the top shelf). */
    public void moveShelfBook(String id, int folderId, String userId) {
        ContentValues values = new ContentValues();
        // Stored as text to match the strings the shelf queries compare against: 3 becomes "3" and
        // 0 becomes "0", the top shelf.
        values.put("folderid", String.valueOf(folderId));
        db.update("booksshelf", values, "(bookId = ? OR cid = ?) AND IFNULL(userid, '') = ?",
                new String[]{nz(id), nz(id), nz(userId)});
    }

    /** The user's shelf folders, oldest first. */
    public List<FolderItem> getFolders(String userId) {
        List<FolderItem> folders = new ArrayList<FolderItem>();
        Cursor cursor = db.rawQuery("SELECT fid, fname FROM booksfolder WHERE IFNULL(userid, '') = ? ORDER BY fid",
                new String[]{nz(userId)});
        try {
            while (cursor.moveToNext()) {
                FolderItem item = new FolderItem();
                // Read by position, matching the fid, fname order of the SELECT.
                item.setId(cursor.getInt(0));
                item.setName(cursor.getString(1));
                folders.add(item);
            }
        } finally {
            cursor.close();
        }
        return folders;
    }

    /** Adds a shelf folder for the user. */
    public FolderItem addFolder(String name, String userId) {
        ContentValues values = new ContentValues();
        values.put("fname", name);
        // Creation and update times start equal; nothing in this class changes utime later.
        values.put("ctime", now());
        values.put("utime", now());
        values.put("userid", nz(userId));
        FolderItem item = new FolderItem();
        // The id is the row id returned by insert, narrowed to int, or -1 if the insert failed;
        // the item is returned either way.
        item.setId((int) db.insert("booksfolder", null, values));
        item.setName(name);
        return item;
    }

    // ---------------------------------------------------------------- recordbook: book items

    /** The user's book item of a book (id = bookId or content id), or null. */
    public BookItem findBookItem(String id, String userId) {
        // Same id rule as findBookRow: one value is tried against both bookid and cid, and the
        // newest row wins.
        Cursor cursor = db.rawQuery("SELECT * FROM recordbook WHERE (bookid = ? OR cid = ?) AND IFNULL(userid, '') = ?"
                + " ORDER BY _id DESC LIMIT 1", new String[]{nz(id), nz(id), nz(userId)});
        try {
            if (!cursor.moveToNext()) {
                return null;
            }
            BookItem item = new BookItem();
            // The readprogress, recentreadtime and addtime columns that saveBookItem writes are
            // not read back here, so those values return only through the data JSON.
            item.setId(str(cursor, "id"));
            item.setBookId(str(cursor, "bookid"));
            item.setBookName(str(cursor, "bookname"));
            item.setCoverUrl(str(cursor, "cover"));
            item.setCategory(str(cursor, "classname"));
            item.setAuthor(str(cursor, "author"));
            item.setDescription(str(cursor, "brief"));
            item.setChapterIndex(str(cursor, "chaptercode"));
            item.setReadPosition(str(cursor, "location"));
            item.setChapterCount(str(cursor, "totalchaptercount"));
            item.setUserId(str(cursor, "userid"));
            return RowCodec.fromJson(str(cursor, "data"), item);
        } finally {
            cursor.close();
        }
    }

    /** Stores the user's book item: replaces the one of the same book, else adds it. */
    public void saveBookItem(BookItem item, String userId) {
        // The content id is cmBookId, else contentId, else "". The same value fills the cid column
        // and drives saveRow's match.
        String cid = firstText(item.getCmBookId(), item.getContentId());
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("bookid", item.getBookId());
        values.put("bookname", item.getBookName());
        values.put("cover", firstText(item.getCoverUrl(), item.getCover()));
        values.put("classname", item.getCategory());
        values.put("author", item.getAuthor());
        values.put("brief", item.getDescription());
        // Each of these columns takes the first non-empty of several getters: readprogress is
        // getReadProgress(), else getPercent(), else getReadPercent(), else "".
        values.put("readprogress", firstText(item.getReadProgress(), item.getPercent(), item.getReadPercent()));
        values.put("recentreadtime", firstText(item.getLastReadTime(), item.getReadTime(), item.getUpdateTime()));
        values.put("chaptercode", item.getChapterIndex());
        values.put("location", item.getReadPosition());
        values.put("totalchaptercount", item.getChapterCount());
        // Rewritten on every save, not only when the row is first inserted.
        values.put("addtime", now());
        values.put("userid", nz(userId));
        values.put("cid", cid);
        values.put("data", RowCodec.toJson(item));
        saveRow("recordbook", values, "bookid", item.getBookId(), cid, nz(userId));
    }

    // ---------------------------------------------------------------- bookmark

    private ContentValues digestValues(BookDigest digest) {
        ContentValues values = new ContentValues();
        // The book, chapter and page each take the first non-empty of two fields. digestKey makes
        // the same choices, so an update finds the row written here.
        values.put("bookId", firstText(digest.bookId, digest.novelId));
        values.put("title", digest.chapterName);
        values.put("info", digest.content);
        values.put("chapter_code", firstText(digest.chapterIndex, digest.chapterId));
        values.put("site", firstText(digest.pageIndex, digest.position));
        values.put("savetime", now());
        values.put("userid", nz(digest.userId));
        values.put("username", digest.userName);
        values.put("data", RowCodec.toJson(digest));
        return values;
    }

    /**
     * Builds the (bookId, chapter_code, site) triple that identifies a bookmark, with no user
     * part. Example: a digest with no bookId, novelId "n1", chapterIndex "4" and an empty
     * pageIndex but position "120" gives {"n1", "4", "120"}.
     */
    private static String[] digestKey(BookDigest digest) {
        return new String[]{firstText(digest.bookId, digest.novelId), firstText(digest.chapterIndex, digest.chapterId),
                firstText(digest.pageIndex, digest.position)};
    }

    private List<BookDigest> readDigests(Cursor cursor) {
        List<BookDigest> digests = new ArrayList<BookDigest>();
        try {
            while (cursor.moveToNext()) {
                BookDigest digest = new BookDigest();
                digest.bookId = str(cursor, "bookId");
                digest.chapterName = str(cursor, "title");
                // Only content is forced non-null; the other fields stay null when their column is
                // null.
                digest.content = nz(str(cursor, "info"));
                digest.chapterIndex = str(cursor, "chapter_code");
                digest.pageIndex = str(cursor, "site");
                digest.userId = str(cursor, "userid");
                digest.userName = str(cursor, "username");
                // Each row's column-filled digest goes through RowCodec.fromJson with its data
                // JSON before it is collected.
                digests.add(RowCodec.fromJson(str(cursor, "data"), digest));
            }
        } finally {
            cursor.close();
        }
        return digests;
    }

    /** Stores a bookmark; one per book, chapter and page. */
    public void addBookmark(BookDigest digest) {
        ContentValues values = digestValues(digest);
        // The match ignores userid. Saving the same book, chapter and page again therefore
        // overwrites that row, even one saved by another user, instead of adding a second row.
        if (db.update("bookmark", values, "bookId = ? AND chapter_code = ? AND site = ?", digestKey(digest)) == 0) {
            db.insert("bookmark", null, values);
        }
    }

    public void deleteBookmark(BookDigest digest) {
        // Deletes by the same key as addBookmark, whichever user saved the row.
        db.delete("bookmark", "bookId = ? AND chapter_code = ? AND site = ?", digestKey(digest));
    }

    /** Drops every bookmark. */
    public void clearBookmarks() {
        db.delete("bookmark", null, null);
    }

    /** The bookmark of a book's chapter (index or id) and page, or null. */
    public BookDigest findBookmark(String bookId, String chapter, String page) {
        // chapter and page must be given in the form the key stored: the chapter index when the
        // digest had one, else its id, and the page index, else the position.
        List<BookDigest> digests = readDigests(db.rawQuery(
                "SELECT * FROM bookmark WHERE bookId = ? AND chapter_code = ? AND site = ? LIMIT 1",
                new String[]{nz(bookId), nz(chapter), nz(page)}));
        return digests.isEmpty() ? null : digests.get(0);
    }

    /** A book's bookmarks, newest first. */
    public List<BookDigest> getBookmarks(String bookId) {
        // Not limited to a user. Re-saving an existing bookmark keeps its place in this order,
        // because update keeps the row's _id.
        return readDigests(db.rawQuery("SELECT * FROM bookmark WHERE bookId = ? ORDER BY _id DESC",
                new String[]{nz(bookId)}));
    }

    public void deleteBookmarks(String bookId, String userId) {
        // Unlike deleteBookmark, this removes only the given user's rows for the book.
        db.delete("bookmark", "bookId = ? AND IFNULL(userid, '') = ?", new String[]{nz(bookId), nz(userId)});
    }

    // ---------------------------------------------------------------- download

    private ChapterDetail readDetail(Cursor cursor) {
        // The download table uses its own column names, such as bookID, downloadPath and
        // chaptertitlePath, and the result again goes through RowCodec.fromJson with the data
        // JSON.
        ChapterDetail detail = new ChapterDetail();
        detail.setBookId(str(cursor, "bookID"));
        detail.setBookName(str(cursor, "bookName"));
        detail.setCoverUrl(str(cursor, "cover"));
        detail.setCategory(str(cursor, "classname"));
        detail.setAuthor(str(cursor, "author"));
        detail.setKeywords(str(cursor, "tags"));
        detail.setUpdateTime(str(cursor, "lastupdatetime"));
        detail.setDescription(str(cursor, "brief"));
        detail.setFilePath(str(cursor, "downloadPath"));
        detail.setConfigPath(str(cursor, "configdownloadpath"));
        detail.setChapterNamePath(str(cursor, "chaptertitlePath"));
        return RowCodec.fromJson(str(cursor, "data"), detail);
    }

    /** The user's downloaded book, or null. */
    public ChapterDetail findChapterDetail(String bookId, String userId) {
        // LIMIT 1 without ORDER BY: when a book has several rows, the row SQLite returns first is
        // used.
        Cursor cursor = db.rawQuery("SELECT * FROM download WHERE bookID = ? AND IFNULL(userid, '') = ? LIMIT 1",
                new String[]{nz(bookId), nz(userId)});
        try {
            return cursor.moveToNext() ? readDetail(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** The user's downloaded books, newest first. */
    public List<ChapterDetail> getDownloads(String userId) {
        List<ChapterDetail> details = new ArrayList<ChapterDetail>();
        Cursor cursor = db.rawQuery("SELECT * FROM download WHERE IFNULL(userid, '') = ? ORDER BY _id DESC",
                new String[]{nz(userId)});
        try {
            while (cursor.moveToNext()) {
                details.add(readDetail(cursor));
            }
        } finally {
            cursor.close();
        }
        return details;
    }

    /** Stores a downloaded book for the user (replacing the row of the same book). */
    public void saveChapterDetail(ChapterDetail detail, String userId) {
        ContentValues values = new ContentValues();
        values.put("bookID", detail.getBookId());
        values.put("bookName", detail.getBookName());
        values.put("cover", detail.getCoverUrl());
        values.put("classname", detail.getCategory());
        values.put("author", detail.getAuthor());
        values.put("tags", detail.getKeywords());
        values.put("lastupdatetime", detail.getUpdateTime());
        values.put("brief", detail.getDescription());
        values.put("downloadPath", detail.getFilePath());
        values.put("configdownloadpath", detail.getConfigPath());
        values.put("chaptertitlePath", detail.getChapterNamePath());
        values.put("userid", nz(userId));
        values.put("data", RowCodec.toJson(detail));
        // An empty content id makes saveRow match on bookID only, and the cid column of download
        // is never written here.
        saveRow("download", values, "bookID", detail.getBookId(), "", nz(userId));
    }

    /** Drops the user's downloaded book and its chapter download tasks. */
    public void deleteChapters(String bookId, String userId) {
        String[] args = {nz(bookId), nz(userId)};
        // The chapter tasks are removed first, then the book's row; both deletes use the same
        // bookID and user.
        db.delete("download_chapters", "bookID = ? AND IFNULL(userid, '') = ?", args);
        db.delete("download", "bookID = ? AND IFNULL(userid, '') = ?", args);
    }

    // ---------------------------------------------------------------- records: search history

    /** Adds a keyword to the search history (once, as the newest). */
    public void addSearchHistory(String keyword) {
        // Removing the same keyword first keeps one row per keyword, and the new insert gets the
        // highest _id, so it lists first. Example: history [b, a] plus "a" becomes [a, b]. The
        // history is shared by all users.
        db.delete("records", "record = ?", new String[]{keyword});
        ContentValues values = new ContentValues();
        values.put("record", keyword);
        db.insert("records", null, values);
    }

    /** The search history, newest first. */
    public List<String> getSearchHistory() {
        List<String> words = new ArrayList<String>();
        Cursor cursor = db.rawQuery("SELECT record FROM records ORDER BY _id DESC", null);
        try {
            while (cursor.moveToNext()) {
                words.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return words;
    }

    public void clearSearchHistory() {
        // Empties the whole table, for every user.
        db.delete("records", null, null);
    }

    // ---------------------------------------------------------------- userpre: preferred tags

    /** The category tags the user chose (tid = name, tname = title). */
    public List<ClassTagItem> getClassTags(String userId) {
        List<ClassTagItem> tags = new ArrayList<ClassTagItem>();
        // Each row becomes a ClassTagItem built from (tid, tname), in id order.
        Cursor cursor = db.rawQuery("SELECT tid, tname FROM userpre WHERE IFNULL(uid, '') = ? ORDER BY id",
                new String[]{nz(userId)});
        try {
            while (cursor.moveToNext()) {
                tags.add(new ClassTagItem(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return tags;
    }

    /** Replaces the user's chosen category tags with the given ones (TClassTag). */
    public void saveClassTags(String userId, List tags) {
        // Deletes all of the user's tags before inserting, so the list replaces the old set rather
        // than adding to it; an empty list leaves the user with none.
        db.delete("userpre", "IFNULL(uid, '') = ?", new String[]{nz(userId)});
        for (Object each : tags) {
            // The raw list must hold only TClassTag objects, because any other element makes this
            // cast throw.
            TClassTag tag = (TClassTag) each;
            ContentValues values = new ContentValues();
            values.put("uid", nz(userId));
            // the tag's id: guess-you-like maps it to its guess category (GuessActivity.mapCategoryCode)
            values.put("tid", tag.id);
            // Only id and title are stored; name, description, imageUrl and the paging fields are
            // not kept.
            values.put("tname", tag.title);
            values.put("ctime", now());
            db.insert("userpre", null, values);
        }
    }
}
